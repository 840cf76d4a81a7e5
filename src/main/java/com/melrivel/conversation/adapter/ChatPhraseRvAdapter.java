/*
 * Binds phrase entries of three kinds: an add tile, text phrases and voice phrases. Text and voice
 * share one layout and one binder. convert routes by item type, and textHolder then branches on
 * the type again to size the text, choose what to show and decide which callback a tap fires. Taps
 * on the add tile, text and voice go to three methods of one listener, which is read at tap time.
 */
package com.melrivel.conversation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.conversation.R;

import java.util.List;

public class ChatPhraseRvAdapter extends HBaseMultiItemQuickAdapter<PhraseLocalBean, BaseViewHolder> {


    /**
     * Read when a tap happens; while it is null, taps are ignored.
     */
    private OnPhraseClickListener listener;

    public void setOnPhraseClickListener(OnPhraseClickListener listener){
        this.listener = listener;
    }

    /**
     * Text and voice map to the same layout, so the binder must reset every view it changes for
     * one kind when it binds the other.
     */
    public ChatPhraseRvAdapter(List<PhraseLocalBean> data) {
        super(data);
        addItemType(PhraseLocalBean.ITEM_ADD, R.layout.item_phrase_add);
        addItemType(PhraseLocalBean.ITEM_TEXT, R.layout.item_phrase_rv);
        addItemType(PhraseLocalBean.ITEM_VOICE, R.layout.item_phrase_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhraseLocalBean item) {

        int itemType = item.getItemType();
        switch (itemType) {
            case PhraseLocalBean.ITEM_TEXT:
                textHolder(helper, item,item.getItemType());
                break;
            case PhraseLocalBean.ITEM_VOICE:
                textHolder(helper, item,item.getItemType());
                break;
            case PhraseLocalBean.ITEM_ADD:
                addHolder(helper, item);
                break;
        }
    }

    /**
     * Uses both the itemType parameter and item.getItemType(); convert passes the same value, so
     * both checks agree.
     */
    private void textHolder(BaseViewHolder helper, PhraseLocalBean item,int itemType) {
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_voice = helper.getView(R.id.iv_voice);
        ImageView iv_image = helper.getView(R.id.iv_image);
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        // The icon size is reset to 11dp on every bind because rows are recycled; without this, a
        // row enlarged to 22dp below would keep that size when reused for another entry.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_voice.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(mContext,11f);
        layoutParams.height =  ScreenUtils.dip2px(mContext,11f);
        // Text rows allow up to 30 ems of width and voice rows only 6, which keeps voice labels
        // short.
        if (itemType == PhraseLocalBean.ITEM_TEXT){
            tv_content.setMaxEms(30);
        }else{
            tv_content.setMaxEms(6);
        }

        if (item.getItemType() == PhraseLocalBean.ITEM_VOICE){
            // The voice icon shows only when the entry has both a positive duration and a
            // non-empty URL; a zero duration or an empty URL hides it.
            if (item.getVoiceInfo().getVideo_duration() > 0 && !TextUtils.isEmpty(item.getVoiceInfo().getVideo_url())){
                iv_voice.setVisibility(View.VISIBLE);
            }else{
                iv_voice.setVisibility(View.GONE);
            }
            // Empty content falls back to the voice name, which may itself be empty.
            if (TextUtils.isEmpty(item.getVoiceInfo().getContent())){
                tv_content.setText(item.getVoiceInfo().getName());
            }else{
                tv_content.setText(item.getVoiceInfo().getContent());
            }

            // The image view is shown and loaded only for a non-empty image URL; otherwise it is
            // hidden so a recycled row does not keep an old picture visible.
            if(!TextUtils.isEmpty(item.getVoiceInfo().getImg_url())){
                iv_image.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext,item.getVoiceInfo().getImg_url(),iv_image,0,0);
            }else{

                iv_image.setVisibility(View.GONE);
            }

            // With no content, name or image, the icon is the row's only content and doubles
            // from 11dp to 22dp.
            if (TextUtils.isEmpty(item.getVoiceInfo().getContent()) && TextUtils.isEmpty(item.getVoiceInfo().getName()) && TextUtils.isEmpty(item.getVoiceInfo().getImg_url())){
                layoutParams.width = ScreenUtils.dip2px(mContext,22f);
                layoutParams.height =  ScreenUtils.dip2px(mContext,22f);
            }

        }else{
            // Text rows hide both icons, undoing whatever a voice row set on this recycled view.
            tv_content.setText(item.getMsgInfo().getMsg());
            iv_voice.setVisibility(View.GONE);
            iv_image.setVisibility(View.GONE);
        }
        // The whole content area is the tap target; the type is checked again on tap to choose
        // between passing the voice entry and passing the phrase string.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    if (item.getItemType() == PhraseLocalBean.ITEM_VOICE){
                        listener.onClickVoice(item.getVoiceInfo());
                    }else{
                        listener.onClickPhrase(item.getMsgInfo().getMsg());
                    }

                }
            }
        });
    }

    /**
     * The add tile uses no item data and only forwards taps on iv_add.
     */
    private void addHolder(BaseViewHolder helper, PhraseLocalBean item) {

        ImageView iv_add = helper.getView(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClickAdd();
                }
            }
        });
    }

    /**
     * Implementers must handle all three callbacks, including onClickAdd for the add tile.
     */
    public interface OnPhraseClickListener{
        void onClickPhrase(String phrase);
        void onClickVoice(PhraseMsgBean.PhraseVoice phraseVoice);
        void onClickAdd();
    }
}
