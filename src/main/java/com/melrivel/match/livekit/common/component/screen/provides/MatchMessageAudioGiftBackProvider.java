/*
 * Shows that a passphrase gift timed out and was returned. When the extra JSON is present the line
 * is either the server's content text, used when both names are empty, or the sender and receiver
 * names in gold with fixed text between them; otherwise the view is cleared and hidden. Visibility
 * is set on both paths because rows are reused.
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
import com.melrivel.callkit.base.bean.CallMessageExtraAudioGiftBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

/**
 * 语音直播间--礼物超时退回
 */
public class MatchMessageAudioGiftBackProvider extends MatchBaseMessageProvider {

    public MatchMessageAudioGiftBackProvider(Context mContext, IMatchMessageProvider iMatchMessageProvider) {
        super(mContext, iMatchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, final CallMsgCmdBean item) {
        super.convert(helper, item);
        final TextView textView = helper.getView(R.id.gift_tip_text_view);
        if (!TextUtils.isEmpty(item.getExtra())) {
            CallMessageExtraAudioGiftBean extraBean = new Gson().fromJson(item.getExtra(), CallMessageExtraAudioGiftBean.class);
            // The content text is used only when both names are empty; one name alone is enough to
            // build the sentence.
            if(TextUtils.isEmpty(extraBean.getFrom_name()) && TextUtils.isEmpty(extraBean.getTo_name())){
                textView.setText(extraBean.getContent());
            }else {
                getSpannableStr(extraBean, textView);
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    private void getSpannableStr(CallMessageExtraAudioGiftBean msg, TextView tipTextView) {
        // A null name becomes an empty string, so a missing sender or receiver simply leaves a gap
        // in the sentence.
        SpannableString ss = new SpannableString(msg.getFrom_name() == null ? "" : msg.getFrom_name());
        // Opaque ARGB gold, used for both names.
        int color = 0xFFF4BC0C;
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ssTo = new SpannableString(msg.getTo_name() == null ? "" : msg.getTo_name());
        ssTo.setSpan(new ForegroundColorSpan(color), 0, ssTo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The view is reused between rows, so it is emptied before the pieces are appended in
        // order.
        tipTextView.setText("");
        tipTextView.append(ss);
        tipTextView.append("发送给");
        tipTextView.append(ssTo);
        tipTextView.append("的口令礼物超时，已被退回。");
    }

}
