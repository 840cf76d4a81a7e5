/*
 * Shows gift messages as a centered card with an image, a title and a second text line, and uses
 * the message content as the list summary. newView caches the three views in a ViewHolder.
 * bindView first clears all three, so a recycled view never shows a previous gift, then fills them
 * from a MakerGiftBean parsed from the message's extra.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.im.message.MakerGiftMessage;
import com.garsatix.mediator.R;
import com.melrivel.common.entity.conversation.MakerGiftBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 礼物消息
 */
@ProviderTag(messageContent = MakerGiftMessage.class, showReadState = true, centerInHorizontal = true, showPortrait = false)
public class MakerGiftProvider extends IContainerItemProvider.MessageProvider<MakerGiftMessage> {

    private static final String TAG = MakerGiftProvider.class.getSimpleName();

    private static class ViewHolder {
        ImageView giftImgView;
        TextView giftContentView;
        TextView giftPriceView;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_maker_gift,null);
        ViewHolder holder = new ViewHolder();
        holder.giftImgView = (ImageView) view.findViewById(R.id.maker_gift_img);
        holder.giftContentView = (TextView) view.findViewById(R.id.maker_gift_content);
        holder.giftPriceView = (TextView) view.findViewById(R.id.maker_gift_price);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MakerGiftMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.giftImgView.setImageDrawable(null);
        holder.giftContentView.setText("");
        holder.giftPriceView.setText("");
        // Gift details come only from extra, parsed with fastjson. When extra is empty or parses
        // to null, the three views stay empty.
        if (!TextUtils.isEmpty(content.getExtra())) {
            MakerGiftBean bean = JSON.parseObject(content.getExtra(), MakerGiftBean.class);
            if (bean != null) {
                // GlideUtils loads the bean's gift_img value into the image view using this item's
                // context. The two trailing zeros are passed through to it as given.
                GlideUtils.getInstance().LoadContextBitmap(v.getContext(),
                        bean.getGift_img(), holder.giftImgView, 0, 0);

                holder.giftContentView.setText(bean.getTitle());
                // The view held as giftPriceView shows the bean's getContext() text.
                holder.giftPriceView.setText(bean.getContext());
            }
        }
    }

    @Override
    public Spannable getContentSummary(MakerGiftMessage data) {
        // The summary ignores extra and uses only the message content. It is null when the message
        // or its content is null; otherwise it is the first 100 chars passed through
        // AndroidEmoji.ensure.
        if (data == null)
            return null;
        String content = data.getContent();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    /**
     * Item taps and long presses are not handled.
     */
    @Override
    public void onItemClick(View view, int position, MakerGiftMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, MakerGiftMessage content, UIMessage message) {

    }
}
