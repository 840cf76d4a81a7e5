/*
 * Shows a tip line in a row's pair_tip_text_view with the same layout as the helper provider: the
 * 13-character prefix in semi-transparent white, then the command's message in opaque white.
 */
package com.melrivel.callkit.module.video.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.callkit.R;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public class SingleProMessageLinkProvider extends SingleProBaseMessageProvider {



    public SingleProMessageLinkProvider( Context context, ISingleProMessageProvider iSingleProMessageProvider) {
        super(context, iSingleProMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean callMsgCmdBean) {
        super.convert(helper, callMsgCmdBean);

        TextView pairTipTextView = (TextView) helper.getView(R.id.pair_tip_text_view);

        String extraMsg = callMsgCmdBean.getMessage();

        SpannableString spannableStringTitle =  new SpannableString("       相亲小助手："+extraMsg);
        spannableStringTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The message span ends at the whole string's length rather than the message's. For
        // message "hi" it covers 13 to 15, and a null message is concatenated as the text "null"
        // instead of throwing.
        spannableStringTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 13, spannableStringTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        pairTipTextView.setText(spannableStringTitle);
    }


}
