/*
 * Shows an assistant line in mh_text. A fixed 13-character prefix (seven spaces, a five-character
 * label and a full-width colon) is drawn in semi-transparent white, followed by the command's
 * message in opaque white.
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

public class SingleProMessageHelperProvider extends SingleProBaseMessageProvider {

    public SingleProMessageHelperProvider(Context context, ISingleProMessageProvider iSingleProMessageProvider) {
        super(context, iSingleProMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean callMsgCmdBean) {
        super.convert(helper, callMsgCmdBean);

        TextView mhText = helper.getView(R.id.mh_text);

        String extraMsg = callMsgCmdBean.getMessage();

        SpannableString spannableStringTitle =  new SpannableString("       相亲小助手："+extraMsg);
        // The span bounds are fixed offsets: for message "hi" the string has length 15, the prefix
        // span covers 0 to 13 and the message span 13 to 15; a null message makes
        // extraMsg.length() throw.
        spannableStringTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 13, extraMsg.length() + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mhText.setText(spannableStringTitle);



    }
}
