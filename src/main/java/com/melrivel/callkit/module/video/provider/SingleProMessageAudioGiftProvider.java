/*
 * Fills the gift tip line of a row announcing a voice-phrase gift. convert parses the extra JSON
 * into a GiftSendBean, and getSpannableStr writes a sentence in which the sender, the receiver
 * (twice) and the phrase to speak are coloured. The sentence tells the receiver to say the phrase
 * within 20 seconds or the gift goes back.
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

public class SingleProMessageAudioGiftProvider extends SingleProBaseMessageProvider {

    public SingleProMessageAudioGiftProvider(Context context, ISingleProMessageProvider iCallProMessageProvider) {
        super(context, iCallProMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView tipTextView = helper.getView(R.id.gift_tip_text_view);

        // With no extra, the tip is emptied and hidden so a recycled row shows nothing stale; any
        // non-empty extra makes it visible.
        if (!TextUtils.isEmpty(item.getExtra())) {
            Gson gson = new Gson();

            GiftSendBean audioGiftBean = gson.fromJson(item.getExtra(), GiftSendBean.class);

            getSpannableStr(audioGiftBean, tipTextView);
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setText("");
            tipTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike the gift-back provider, there is no null replacement here: sender name, receiver name
     * and phrase are passed straight to SpannableString, so the parsed bean must carry all three.
     */
    private void getSpannableStr(GiftSendBean giftSendBean, TextView tipTextView) {

        /**
         * 设置发送礼物人名字
         */
        SpannableString spannableString_send_name = new SpannableString(giftSendBean.getSendName());
        spannableString_send_name.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC209")), 0, spannableString_send_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        /**
         * 设置接受礼物人名字
         */
        SpannableString spannableString_receiver_name = new SpannableString(giftSendBean.getReceiverName());
        spannableString_receiver_name.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC209")), 0, spannableString_receiver_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);



        /**
         * 设置语音口令
         */
        SpannableString spannableString_audio = new SpannableString(giftSendBean.getSoundGiftTxt());
        spannableString_audio.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC209")), 0, spannableString_audio.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Clearing first matters because the appends below add to whatever the reused view already
        // shows.
        tipTextView.setText("");
        tipTextView.append(spannableString_send_name);
        tipTextView.append("向");
        tipTextView.append(spannableString_receiver_name);
        tipTextView.append("送出口令礼物，");
        // The receiver's spannable is appended a second time, so the receiver's name appears twice
        // in the coloured sentence.
        tipTextView.append(spannableString_receiver_name);
        tipTextView.append("20秒内说出\"");
        tipTextView.append(spannableString_audio);
        tipTextView.append("\"解锁礼物。超过20秒没触发，礼物会被退回。");
    }

}
