/*
 * Binds each draw-history entry to one row, showing the user name and the prize remark joined in a
 * single TextView.
 */
package com.garsatix.mediator.centercall.turntable.adapter;

import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class TurnInfoAdapter extends HBaseQuickAdapter<TurnTableInfoBean.HistoryInfo, BaseViewHolder> {
    public TurnInfoAdapter(int layoutResId, List<TurnTableInfoBean.HistoryInfo> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnTableInfoBean.HistoryInfo item) {
        TextView tvResult = helper.getView(R.id.tv_result);

        // A TextView must be in the selected state for marquee scrolling to run, if its layout
        // enables a marquee.
        tvResult.setSelected(true);
        tvResult.setText(item.getUser_name()+"抽到"+item.getRemark());
    }
}
