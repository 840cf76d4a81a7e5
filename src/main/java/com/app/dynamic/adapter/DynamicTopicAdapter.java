/*
 * Shows topics as "#"-prefixed tags, and at most one of them can be selected. select_index holds
 * the adapter position of the selected row, or -1 for none. A tap toggles it, and each change
 * rebinds every row so both the old and the new selection redraw.
 */
package com.app.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.dynamic.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.List;

public class DynamicTopicAdapter extends HBaseQuickAdapter<DynamicTopicBean.TopicData, BaseViewHolder> {

    /**
     * -1 means nothing is selected, because no adapter position is negative.
     */
    private int select_index = -1;

    public DynamicTopicAdapter(int layoutResId, @Nullable List<DynamicTopicBean.TopicData> data) {
        super(layoutResId, data);
    }

    public int getSelect_index() {
        return select_index;
    }

    /**
     * A full rebind is used because the previously selected row also has to clear its state.
     */
    public void setSelect_index(int select_index) {
        this.select_index = select_index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, DynamicTopicBean.TopicData item) {
        TextView textView = helper.getView(R.id.tv_topic);
        if (getSelect_index() == helper.getAdapterPosition()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        textView.setText("#" + item.getTopics());
        // The listener reads helper.getAdapterPosition() at click time, not at bind time, so it
        // uses the row's current position. Example: with 2 selected, tapping row 2 sets -1 and
        // tapping row 5 sets 5.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getAdapterPosition() == getSelect_index()) {
                    setSelect_index(-1);
                } else {
                    setSelect_index(helper.getAdapterPosition());
                }
            }
        });
    }
}
