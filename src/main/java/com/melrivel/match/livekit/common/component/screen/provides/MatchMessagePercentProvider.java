/*
 * Shows the item's message as plain text, with no spans, after a seven-space lead and the label
 * "温馨提醒：".
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

public class MatchMessagePercentProvider extends MatchBaseMessageProvider {


    public MatchMessagePercentProvider(Context context, IMatchMessageProvider matchMessageProvider) {
        super(context, matchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView matchTipTv = helper.getView(R.id.pair_tip_text_view);
        // String concatenation means a null message shows as the text "null".
        matchTipTv.setText("       温馨提醒："+item.getMessage());
    }
}
