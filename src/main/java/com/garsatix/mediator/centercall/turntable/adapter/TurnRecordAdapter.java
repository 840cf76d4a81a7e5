/*
 * Binds one draw record per row: its remark and creation time as text, plus a nested grid of the
 * record's rewards drawn by TurnRecordImageAdapter.
 */
package com.garsatix.mediator.centercall.turntable.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class TurnRecordAdapter extends HBaseQuickAdapter<TurnRecordBean.RecordInfo, BaseViewHolder> {
    public TurnRecordAdapter(int layoutResId, List<TurnRecordBean.RecordInfo> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnRecordBean.RecordInfo item) {

        TextView tvRemark = helper.getView(R.id.tv_remark);
        TextView tvTime = helper.getView(R.id.tv_time);
        RecyclerView rvImage = helper.getView(R.id.rv_image);

        tvRemark.setText(item.getRemark());
        tvTime.setText(item.getCreate_time());

        // Columns follow the reward count, capped at 6 with a floor of 1, since GridLayoutManager
        // needs a span of at least 1. For example, 0 rewards gives 1 column, 4 gives 4, and 9
        // gives 6 across two rows.
        if (item.getRewards().size() < 6){
            if (item.getRewards().size() == 0){
                rvImage.setLayoutManager(new GridLayoutManager(mContext , 1));
            }else {
                rvImage.setLayoutManager(new GridLayoutManager(mContext , item.getRewards().size()));
            }
        }else{
            rvImage.setLayoutManager(new GridLayoutManager(mContext , 6));
        }
        // A new layout manager and adapter are made on every bind, so a recycled row never shows
        // the previous record's grid.
        rvImage.setAdapter(new TurnRecordImageAdapter(R.layout.item_turn_record_image, item.getRewards()));
    }
}
