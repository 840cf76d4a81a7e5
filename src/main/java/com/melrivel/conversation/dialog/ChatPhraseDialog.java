/*
 * Presents a full-screen list of quick phrases, where each text or voice entry can be tapped, plus
 * an add button that only one user type sees. Builder takes the list and a listener. create builds
 * a ChatPhraseAdapter over that list and turns its callbacks into ChatPhraseClickLisener calls
 * that also carry the dialog. dismiss does nothing once the owning Activity is finishing.
 */
package com.melrivel.conversation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.conversation.R;
import com.melrivel.conversation.adapter.ChatPhraseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatPhraseDialog extends Dialog {

    /**
     * Set only by the themed constructor, which is the one Builder uses; the plain constructor
     * leaves it null, and then dismiss never skips.
     */
    private Activity activity;
    public ChatPhraseDialog(Context context) {
        super(context);
    }

    public ChatPhraseDialog(Context context, int theme){
        super(context, theme);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(lp);
    }
    @Override
    public void dismiss() {
        // While the Activity is finishing, dismiss returns without closing, so the dialog ends
        // with the Activity instead.
        if (activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }


    public static class Builder {
        private ChatPhraseDialog dialog;
        private View layout;

        private RecyclerView rv_phrase;

        private TextView btn_add;

        /**
         * Public and read at tap time, so it can be assigned directly or replaced after create.
         */
        public ChatPhraseClickLisener chatPhraseClickLisener;

        private ChatPhraseAdapter adapter;

        /**
         * Starts empty so create works without setPhraseList; a list given there is handed to the
         * adapter as the same reference.
         */
        private List<PhraseLocalBean> phraseList = new ArrayList<>();

        public Builder(Context context) {
            dialog = new ChatPhraseDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_chat_phrase, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setPhraseList(List<PhraseLocalBean> phraseList) {
            this.phraseList = phraseList;
            return this;
        }

        public Builder setPhraseClickLisener(ChatPhraseClickLisener chatPhraseClickLisener){
            this.chatPhraseClickLisener = chatPhraseClickLisener;
            return this;
        }


        public ChatPhraseDialog create() {

            rv_phrase = layout.findViewById(R.id.rv_phrase);
            btn_add = layout.findViewById(R.id.btn_add);
            adapter = new ChatPhraseAdapter(phraseList);
            // Uses the Activity saved by the themed constructor as the layout manager's context.
            rv_phrase.setLayoutManager(new LinearLayoutManager(dialog.activity,LinearLayoutManager.VERTICAL,false));
            rv_phrase.setAdapter(adapter);
            // Only MARK_USER sees the add button; every other user type gets it hidden.
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                btn_add.setVisibility(View.VISIBLE);
            }else {
                btn_add.setVisibility(View.GONE);
            }
            // Bridges the adapter's listener to ChatPhraseClickLisener and adds the dialog, so the
            // handler can close it.
            adapter.setOnPhraseClickListener(new ChatPhraseAdapter.OnPhraseClickListener() {
                @Override
                public void onClickPhrase(String phrase) {
                    if (chatPhraseClickLisener != null){
                        chatPhraseClickLisener.click(dialog,phrase);
                    }
                }

                @Override
                public void onClickVoice(PhraseMsgBean.PhraseVoice phraseVoice) {
                    if (chatPhraseClickLisener != null){
                        chatPhraseClickLisener.clickVoice(dialog,phraseVoice);
                    }
                }
            });
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if(chatPhraseClickLisener != null){
                            chatPhraseClickLisener.clickAddHello(dialog);
                        }
                }
            });

            View view_cancel = layout.findViewById(R.id.view_cancel);
            // The cancel area closes the dialog only while it is showing, and does not notify the
            // listener.
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            // Back press can cancel the dialog from here on; it was disabled while the dialog was
            // being built.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    /**
     * click receives a text phrase, clickVoice a voice entry, and clickAddHello a tap on the add
     * button.
     */
    public interface ChatPhraseClickLisener{
        void click(ChatPhraseDialog dialog, String phrase);
        void clickVoice(ChatPhraseDialog dialog, PhraseMsgBean.PhraseVoice phraseVoice);
        void clickAddHello(ChatPhraseDialog dialog);
    }
}
