/*
 * List adapter that renders each DetailBean.ListBean as one line of text in the earning_text view
 * of its row.
 */
package com.lanvelor.module.mine.invitation.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.DetailBean;

import java.util.List;

public class DetailAdapter extends HBaseQuickAdapter<DetailBean.ListBean, BaseViewHolder> {
    public DetailAdapter(int layoutResId, List<DetailBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailBean.ListBean item) {
        // Joins create_time and remark with one space, so time T and remark R give "T R", and a
        // null part prints as "null".
        helper.setText(R.id.earning_text ,item.getCreate_time()+" "+item.getRemark());
    }
}
