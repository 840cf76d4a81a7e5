/*
 * Binds each sent red-packet record to a row showing creation time, total score and how many of
 * its packets have been claimed, with a spacer only above the first row.
 */
package com.melrivel.match.livelist.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.match.R;

import java.util.List;

public class MatchRedPacketSendHistoryAdapter extends BaseQuickAdapter<MatchRedPacketInfo, BaseViewHolder> {
    public MatchRedPacketSendHistoryAdapter(int layoutResId, @Nullable List<MatchRedPacketInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRedPacketInfo item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvScore = helper.getView(R.id.tv_score);
        TextView tvCount = helper.getView(R.id.tv_count);
        View viewTop = helper.getView(R.id.view_top);
        // Both branches set visibility so recycled holders never carry the first row's spacer.
        if (helper.getAdapterPosition() == 0){
            viewTop.setVisibility(View.VISIBLE);
        }else {
            viewTop.setVisibility(View.GONE);
        }
        tvTime.setText(item.getCreate_time());
        tvScore.setText(item.getRed_score() + "");
        // Claimed count is total minus remaining: red_count 10 with last_red_count 3 shows 7/10.
        tvCount.setText((item.getRed_count() - item.getLast_red_count()) + "/" + item.getRed_count() + "个");
    }
}
