/*
 * Fills the gift tip line of a row reporting that a voice-phrase gift was claimed. convert parses
 * the extra JSON into a GiftSendBean. getSpannableStr then writes sender, fixed text, receiver and
 * closing text, with both names coloured. An empty extra clears and hides the tip instead.
 */
package com.melrivel.callkit.module.video.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrivel.callkit.R;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

public class SingleProMessageAudioGiftSuccessProvider extends SingleProBaseMessageProvider {


    public SingleProMessageAudioGiftSuccessProvider(Context context, ISingleProMessageProvider iSingleProMessageProvider) {
        super(context, iSingleProMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView tipTextView = helper.getView(R.id.gift_tip_text_view);

        if (!TextUtils.isEmpty(item.getExtra())) {
            Gson gson = new Gson();

            GiftSendBean audioGiftBean = gson.fromJson(item.getExtra(), GiftSendBean.class);
            // Visibility is set in both branches because the view holder may be reused for an item
            // that took the other branch.
            getSpannableStr(audioGiftBean, tipTextView);
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setText("");
            tipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Names are not null-checked here, so the parsed bean must contain both sendName and
     * receiverName; only the gift-back provider substitutes empty strings.
     */
    private void getSpannableStr(GiftSendBean audioGiftBean, TextView tipTextView) {

        /**
         * 设置发送礼物人名字
         */
        SpannableString spannableString_send_name = new SpannableString(audioGiftBean.getSendName());
        spannableString_send_name.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC209")), 0, spannableString_send_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        /**
         * 设置接受礼物人名字
         */
        SpannableString spannableString_receiver_name = new SpannableString(audioGiftBean.getReceiverName());
        spannableString_receiver_name.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC209")), 0, spannableString_receiver_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // The view is emptied before appending, since append keeps existing text.
        tipTextView.setText("");
        tipTextView.append(spannableString_send_name);
        tipTextView.append("发送给");
        tipTextView.append(spannableString_receiver_name);
        tipTextView.append("的口令礼物，已被领取");
    }

}
