/*
 * Binds each DetailPersonBean to one grid cell by writing its title and value into two text views;
 * UserOrGirlDetailAdapter uses it inside a three-column grid.
 */
package com.lanvelor.module.user.detail.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class DetailPersonAdapter extends HBaseQuickAdapter<DetailPersonBean, BaseViewHolder> {
    public DetailPersonAdapter(int layoutResId, List<DetailPersonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailPersonBean item) {
        // The item layout passed to the constructor must contain both view ids, because each cell
        // looks them up by id.
        TextView title_tv = helper.getView(R.id.detail_person_title_view);
        TextView person_value_view = helper.getView(R.id.detail_person_value_view);
        title_tv.setText(item.getTitle());
        person_value_view.setText(item.getValue());
    }
}
