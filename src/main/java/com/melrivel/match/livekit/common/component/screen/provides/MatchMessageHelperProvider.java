/*
 * Shows a helper message as "相亲小助手：" plus the item's message after a seven-space lead. The lead
 * and label are translucent white and the message is full white.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

public class MatchMessageHelperProvider extends MatchBaseMessageProvider {


    public MatchMessageHelperProvider(Context context, IMatchMessageProvider matchMessageProvider) {
        super(context, matchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView matchTipTv = helper.getView(R.id.mh_text);

        String strHelper = "相亲小助手：";
        String strMessage = item.getMessage();

        String str = strHelper + strMessage;
        SpannableString spannableString = new SpannableString("       " + str);

        //设置颜色
        ForegroundColorSpan txtSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        // Seven spaces plus the six-character label make 13 characters, so the message always
        // spans 13..13+length. For the message "你好", the text has 15 characters and the second
        // span is 13..15.
        spannableString.setSpan(txtSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan txtSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(txtSpan2, 13, 13 + strMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        matchTipTv.setText(spannableString);
    }
}
