/*
 * Announces a passphrase gift sent in a voice room. The extra JSON is read as a GiftSendBean and
 * turned into one line where the sender, the receiver and the phrase to say are coloured gold and
 * joined by fixed text about the 20-second window; the receiver name is appended twice, once as
 * the target and once as the person who must speak. An empty extra clears and hides the view, so
 * reused rows never show old text.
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
 * 语音直播间--语音礼物赠送
 */
public class MatchMessageAudioGiftProvider extends MatchBaseMessageProvider {

    public MatchMessageAudioGiftProvider(Context mContext, IMatchMessageProvider iMatchMessageProvider) {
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
        // Opaque ARGB gold shared by the three coloured parts.
        int color = 0xFFFFC209;
        SpannableString ss = new SpannableString(msg.getSendName());
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ssReceive = new SpannableString(msg.getReceiverName());
        ssReceive.setSpan(new ForegroundColorSpan(color), 0, ssReceive.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The phrase the receiver has to say, shown inside quotes in the final text.
        SpannableString ssSoundGift = new SpannableString(msg.getSoundGiftTxt());
        ssSoundGift.setSpan(new ForegroundColorSpan(color), 0, ssSoundGift.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Cleared first because append() adds to whatever a reused view already holds.
        tipTextView.setText("");
        tipTextView.append(ss);
        tipTextView.append("向");
        tipTextView.append(ssReceive);
        tipTextView.append("送出口令礼物，");
        // The same receiver span is appended a second time as the subject of the instruction.
        tipTextView.append(ssReceive);
        tipTextView.append("20秒内说出\"");
        tipTextView.append(ssSoundGift);
        tipTextView.append("\"解锁礼物。超过20秒没触发，礼物会被退回。");
    }

}
