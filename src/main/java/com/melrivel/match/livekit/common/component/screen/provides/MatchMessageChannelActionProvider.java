package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.entity.match.info.MatchChannelAction;
import com.melrivel.match.R;

/**
 * Renders a channel-action notice whose text comes from the JSON in the item's extra field.
 */
public class MatchMessageChannelActionProvider extends MatchBaseMessageProvider {


    public MatchMessageChannelActionProvider(Context context, IMatchMessageProvider matchMessageProvider) {
        super(context, matchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView matchTipTv = helper.getView(R.id.pair_tip_text_view);

        // A malformed extra, or JSON that yields null, throws and is caught here, so the text
        // view is cleared rather than keeping whatever it already held.
        try {
            Gson gson = new Gson();
            MatchChannelAction matchChannelAction = gson.fromJson(item.getExtra(), MatchChannelAction.class);
            matchTipTv.setText("       "+matchChannelAction.getContent());
        } catch (Exception e) {
            matchTipTv.setText("");
        }
    }
}
