/*
 * Fills the gift tip line of a row reporting that a voice-phrase gift timed out and was returned.
 * convert parses the bean's extra JSON with Gson. When both names are empty, the bean's content is
 * shown as is. Otherwise getSpannableStr builds a sentence of sender, fixed text and receiver,
 * with both names coloured.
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
import com.melrivel.callkit.base.bean.CallMessageExtraAudioGiftBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public class SingleProMessageAudioGiftBackProvider extends SingleProBaseMessageProvider {

    public SingleProMessageAudioGiftBackProvider(Context context, ISingleProMessageProvider iSingleProMessageProvider) {
        super(context, iSingleProMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean callMsgCmdBean) {
        super.convert(helper, callMsgCmdBean);

        TextView tipTextView = helper.getView(R.id.gift_tip_text_view);

        // An empty extra clears and hides the tip, so a reused row does not keep text or
        // visibility from an earlier item.
        if (!TextUtils.isEmpty(callMsgCmdBean.getExtra())) {

            Gson gson = new Gson();

            CallMessageExtraAudioGiftBean audioGiftBean = gson.fromJson(callMsgCmdBean.getExtra(), CallMessageExtraAudioGiftBean.class);

            // Example: from_name "A" with to_name "" is not both empty, so the spannable path runs
            // and the missing name becomes an empty segment.
            if (TextUtils.isEmpty(audioGiftBean.getFrom_name()) && TextUtils.isEmpty(audioGiftBean.getTo_name())) {
                tipTextView.setText(audioGiftBean.getContent());
            } else {
                getSpannableStr(audioGiftBean,tipTextView);
            }
            tipTextView.setVisibility(View.VISIBLE);

        } else {
            tipTextView.setText("");
            tipTextView.setVisibility(View.GONE);
        }


    }

    /**
     * Null names are replaced by empty strings before wrapping, so the colour span covers zero
     * characters and nothing shows for that name.
     */
    private void getSpannableStr(CallMessageExtraAudioGiftBean audioGiftBean, TextView tipTextView) {

        /**
         * 设置发送礼物人名字
         */
        SpannableString spannableString_send_name = new SpannableString(audioGiftBean.getFrom_name() == null ? "" : audioGiftBean.getFrom_name());
        spannableString_send_name.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF4BC0C")), 0, spannableString_send_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        /**
         * 设置接受礼物人名字
         */
        SpannableString spannableString_receiver_name = new SpannableString(audioGiftBean.getTo_name() == null ? "" : audioGiftBean.getTo_name());
        spannableString_receiver_name.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF4BC0C")), 0, spannableString_receiver_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // TextView.append adds to the current text, so the view is cleared first; otherwise a
        // reused row would accumulate earlier tips.
        tipTextView.setText("");
        tipTextView.append(spannableString_send_name);
        tipTextView.append("发送给");
        tipTextView.append(spannableString_receiver_name);
        tipTextView.append("的口令礼物超时，已被退回。");
    }
}
