/*
 * Binds each DetailPersonBean to one row, putting its title and its value into two text views. The
 * row layout id comes from the caller and must contain both view ids used in convert.
 */
package com.melrivel.match.livewidget.userdetail.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.match.R;

import java.util.List;

public class MatchDetailPersonAdapter extends HBaseQuickAdapter<DetailPersonBean,BaseViewHolder> {

    public MatchDetailPersonAdapter(int layoutResId, List<DetailPersonBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailPersonBean item) {
        TextView tt_view = helper.getView(R.id.detail_person_title_view);
        TextView val_view = helper.getView(R.id.detail_person_value_view);

        tt_view.setText(item.getTitle());
        val_view.setText(item.getValue());
    }
}
