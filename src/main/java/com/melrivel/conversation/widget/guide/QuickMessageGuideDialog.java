/*
 * Shows a full-height, dimmed dialog from the bottom of the screen that overlays a horizontal list
 * of phrases at a given screen position. showGuide passes the list, listener and location to the
 * Builder and shows the result of create(). The Builder inflates the layout and owns the dialog,
 * create() wires the adapter, spacing and position, and show() then sizes the window. A tap on a
 * phrase, voice or add item dismisses the dialog before forwarding to the caller's listener, while
 * a tap on the background only dismisses it.
 */
package com.melrivel.conversation.widget.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.decoration.LinearItemDecoration;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.conversation.R;
import com.melrivel.conversation.adapter.ChatPhraseRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuickMessageGuideDialog extends Dialog {

    private Activity activity;

    /**
     * location must hold at least two ints when it is not null, because create() reads indices 0
     * and 1; list must not be null, because setList copies it with addAll.
     */
    public static void showGuide(Context context, List<PhraseLocalBean> list,int[] location, ChatPhraseRvAdapter.OnPhraseClickListener  listener){
        new QuickMessageGuideDialog.Builder(context)
                .setList(list)
                .setListener(listener)
                .setLocation(location)
                .create()
                .show();
    }
    public QuickMessageGuideDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity here, or the cast throws ClassCastException. The Builder
     * always uses this constructor, so only dialogs made with the one-argument constructor have a
     * null activity.
     */
    public QuickMessageGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    /**
     * The window attributes are set after super.show(), once the window exists: bottom gravity,
     * full width, a height equal to the screen height, 0.7 dim behind, no decor padding and the
     * dialog_no_up_down_style animations.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ScreenUtils.getScreenHeight(getContext());
        getWindow().setDimAmount(0.7f);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
        getWindow().setAttributes(attributes);
    }

    /**
     * Skips dismissal while the owning activity is finishing; with a null activity the dismiss
     * always goes through.
     */
    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public static class Builder{
        private Context mContext;
        private QuickMessageGuideDialog dialog;
        private LinearLayout mGuideContentView;
        private RecyclerView mPhraseRecycle;
        private int[] location;
        /**
         * A private copy filled by setList. create() hands this same list to the adapter, so
         * setList must be called before create().
         */
        private final List<PhraseLocalBean> list = new ArrayList<>();
        private ChatPhraseRvAdapter phraseAdapter;
        private ChatPhraseRvAdapter.OnPhraseClickListener listener;
        private View layout_2;

        /**
         * Creates the dialog with the MyDialog theme and attaches the inflated layout at once, so
         * the setters only store values and all view wiring waits for create().
         */
        public Builder(Context context){
            this.mContext = context;
            dialog = new QuickMessageGuideDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            layout_2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_quick_message_guide, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setListener(ChatPhraseRvAdapter.OnPhraseClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Clears the list before copying, so a second call keeps only the second list instead of
         * appending, and later edits to the caller's list are not seen here.
         */
        public Builder setList(List<PhraseLocalBean> list) {
            this.list.clear();
            this.list.addAll(list);
            return this;
        }

        public Builder setLocation(int[] location){
            this.location = location;
            return this;
        }

        public  QuickMessageGuideDialog create(){

            // A tap on the background view closes the dialog without telling the listener.
            layout_2.findViewById(R.id.qi_guide_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });

            phraseAdapter = new ChatPhraseRvAdapter(list);
            // Each callback dismisses the dialog first and then forwards, so the caller's handler
            // runs with the dialog already closing.
            phraseAdapter.setOnPhraseClickListener(new ChatPhraseRvAdapter.OnPhraseClickListener() {
                @Override
                public void onClickPhrase(String content) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    if (listener != null){
                        listener.onClickPhrase(content);
                    }
                }

                @Override
                public void onClickVoice(PhraseMsgBean.PhraseVoice phraseVoice) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    if (listener != null){
                        listener.onClickVoice(phraseVoice);
                    }
                }

                @Override
                public void onClickAdd() {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    if (listener != null){
                        listener.onClickAdd();
                    }
                }
            });

            mPhraseRecycle = layout_2.findViewById(R.id.ext_d_rv_phrases);
            // Drops an existing decoration before adding the spacing one, so a second create() on
            // the same builder does not double the gaps.
            if (mPhraseRecycle.getItemDecorationCount() > 0) {
                mPhraseRecycle.removeItemDecorationAt(0);
            }
            mPhraseRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mPhraseRecycle.addItemDecoration(new LinearItemDecoration(ScreenUtils.dip2px(mContext, 6), ScreenUtils.dip2px(mContext, 12), RecyclerView.HORIZONTAL));
            mPhraseRecycle.setAdapter(phraseAdapter);

            mGuideContentView = layout_2.findViewById(R.id.qi_guide_content);
            // Places the list above location[1], treated as a y coordinate from the top of the
            // screen: bottom margin = screen height - y + status bar height, for example 2000 -
            // 1500 + 60 = 560 px. Without a location the layout's own margin stays, and
            // location[0] is only logged.
            if (location != null){
                AsyncBaseLogs.makeELog(getClass(), "location:" + location[0] + "==" + location[1]);
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mGuideContentView.getLayoutParams();
                lps.bottomMargin = ScreenUtils.getScreenHeight(mContext) - location[1] + ScreenUtils.getStatusBarHeight();
            }
            // The content is made visible through post, so the change runs on a later turn of the
            // view's message queue rather than inside create().
            mGuideContentView.post(new Runnable() {
                @Override
                public void run() {
                    mGuideContentView.setVisibility(View.VISIBLE);
                }
            });

            // Cancelable is set back to true here, overriding the false set in the Builder
            // constructor, so the back key and outside taps close the dialog once it is created.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
