/*
 * Binds each received red-packet record to one row showing claim time, score and a title naming
 * the packet's sender name, with a spacer shown only above the first row.
 */
package com.melrivel.match.livelist.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.match.list.MatchRedPacketRewardHistoryList;
import com.melrivel.match.R;

import java.util.List;

public class MatchRedPacketRewardHistoryAdapter extends BaseQuickAdapter<MatchRedPacketRewardHistoryList, BaseViewHolder> {

    public MatchRedPacketRewardHistoryAdapter(int layoutResId, @Nullable List<MatchRedPacketRewardHistoryList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRedPacketRewardHistoryList item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvScore = helper.getView(R.id.tv_score);
        TextView tvTitle = helper.getView(R.id.tv_title);
        View viewTop = helper.getView(R.id.view_top);
        // Visibility is set in both branches because rows are recycled; a holder reused from
        // position 0 would otherwise keep its spacer.
        if (helper.getAdapterPosition() == 0){
            viewTop.setVisibility(View.VISIBLE);
        }else {
            viewTop.setVisibility(View.GONE);
        }
        tvTime.setText(item.getReward().getCreate_time());
        tvScore.setText(item.getReward().getScore() + "");
        // Names longer than 10 characters are cut: a 12-character name shows its first 10 plus an
        // ellipsis, while a name of exactly 10 is shown whole.
        if (item.getRed_package_dto().getName().length() > 10){
            tvTitle.setText("收到" + item.getRed_package_dto().getName().substring(0, 10) + "..." + "的红包");
        }else {
            tvTitle.setText("收到" + item.getRed_package_dto().getName() + "的红包");
        }
    }
}
