/*
 * Binds a list of phrase entries into rows of two kinds, text and voice, each with its own layout,
 * and forwards taps to one registered listener. convert picks the row binder from the item's type.
 * Both binders show the bottom view only on the last row. Each sets a click handler that reads the
 * listener at tap time, so a listener set after binding still takes effect.
 */
package com.melrivel.conversation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.conversation.R;

import java.util.List;

public class ChatPhraseAdapter extends HBaseMultiItemQuickAdapter<PhraseLocalBean, BaseViewHolder> {


    /**
     * Read when a tap happens, not at bind time; while it is null, taps do nothing.
     */
    private OnPhraseClickListener listener;

    /**
     * Registers only the text and voice types, and convert binds only these two, so an item of any
     * other type is left unbound.
     */
    public ChatPhraseAdapter(List<PhraseLocalBean> data) {
        super(data);
        addItemType(PhraseLocalBean.ITEM_TEXT, R.layout.item_phrase);
        addItemType(PhraseLocalBean.ITEM_VOICE, R.layout.item_phrase_voice);
    }

    public void setOnPhraseClickListener(OnPhraseClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhraseLocalBean item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case PhraseLocalBean.ITEM_TEXT:
                textHolder(helper, item);
                break;
            case PhraseLocalBean.ITEM_VOICE:
                voiceHolder(helper, item);
                break;
        }
    }

    private void textHolder(BaseViewHolder helper, PhraseLocalBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        View view_bottom = helper.getView(R.id.view_bottom);
        // Only the last adapter position shows view_bottom; with five rows, position 4 equals
        // getItemCount() - 1, so only that row shows it. The else branch is needed because a
        // recycled row that was once last would otherwise keep the view visible.
        if (helper.getAdapterPosition() == getItemCount() - 1){
            view_bottom.setVisibility(View.VISIBLE);
        }else{
            view_bottom.setVisibility(View.GONE);
        }
        tv_content.setText(item.getMsgInfo().getMsg());
        // Text rows react to taps on the text itself and pass the phrase string.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClickPhrase(item.getMsgInfo().getMsg());
                }
            }
        });
    }

    private void voiceHolder(BaseViewHolder helper, PhraseLocalBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        View view_bottom = helper.getView(R.id.view_bottom);
        LinearLayout ll_voice = helper.getView(R.id.ll_voice);
        if (helper.getAdapterPosition() == getItemCount() - 1){
            view_bottom.setVisibility(View.VISIBLE);
        }else{
            view_bottom.setVisibility(View.GONE);
        }
        tv_content.setText(item.getVoiceInfo().getName());
        // Voice rows react to taps on ll_voice rather than the text, and pass the whole voice
        // entry.
        ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClickVoice(item.getVoiceInfo());
                }
            }
        });
    }

    /**
     * One callback per row kind, so an implementer must handle both.
     */
    public interface OnPhraseClickListener{
        void onClickPhrase(String phrase);
        void onClickVoice(PhraseMsgBean.PhraseVoice phraseVoice);
    }
}
