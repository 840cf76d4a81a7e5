/*
 * Announces that a passphrase gift was claimed. It reads the same GiftSendBean shape as the
 * sending notice and writes the sender and receiver names in gold around fixed text, using the
 * shared gift_tip_text_view. An empty extra clears and hides the view, so a reused row does not
 * keep earlier text.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;

/**
 * 语音直播间--礼物到账
 */
public class MatchMessageAudioGiftSuccessProvider extends MatchBaseMessageProvider {

    public MatchMessageAudioGiftSuccessProvider(Context mContext, IMatchMessageProvider iMatchMessageProvider) {
        super(mContext, iMatchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, final CallMsgCmdBean item) {
        super.convert(helper, item);
        final TextView textView = helper.getView(R.id.gift_tip_text_view);
        if (!TextUtils.isEmpty(item.getExtra())) {
            GiftSendBean bean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
            getSpannableStr(bean, textView);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    private void getSpannableStr(GiftSendBean msg, TextView tipTextView) {
        // The same opaque gold as the sending notice, so both messages match.
        int color = 0xFFFFC209;
        SpannableString ss = new SpannableString(msg.getSendName());
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ssReceive = new SpannableString(msg.getReceiverName());
        ssReceive.setSpan(new ForegroundColorSpan(color), 0, ssReceive.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Emptied first since the pieces are appended to a view that may still hold an earlier
        // row's text.
        tipTextView.setText("");
        tipTextView.append(ss);
        tipTextView.append("发送给");
        tipTextView.append(ssReceive);
        tipTextView.append("的口令礼物，已被领取");
    }

}
