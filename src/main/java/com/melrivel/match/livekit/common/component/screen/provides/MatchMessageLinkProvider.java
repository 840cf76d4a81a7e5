/*
 * Shows a fixed assistant tip after the seven-space lead and the "相亲小助手：" label, with the lead and
 * label in one color and part of the message in another.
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

public class MatchMessageLinkProvider extends MatchBaseMessageProvider {


    public MatchMessageLinkProvider(Context context, IMatchMessageProvider matchMessageProvider) {
        super(context, matchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView matchTipTv = helper.getView(R.id.pair_tip_text_view);

        String strHelper = "相亲小助手：";
        String strMessage = "只有1个嘉宾时可以试试跨房连麦哦，点底部连麦按钮开始连麦。";

        String str = strHelper + strMessage;
        SpannableString spannableString = new SpannableString("       " + str);

        //设置颜色
        ForegroundColorSpan txtSpan = new ForegroundColorSpan(Color.parseColor("#66E8EF"));
        spannableString.setSpan(txtSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan txtSpan2 = new ForegroundColorSpan(Color.parseColor("#71EBF1"));
        // The fixed message has 29 characters, so the range 13..29 tints only its first 16, up to
        // "哦". The rest, from "，" on, keeps the view's default text color.
        spannableString.setSpan(txtSpan2, 13, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        matchTipTv.setText(spannableString);
    }
}
