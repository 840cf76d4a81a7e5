/*
 * Binds each ActionSheetBean to a button in a list row, showing its title and passing taps to a
 * registered listener. The text color lives in one field: setColor stores it and rebinds every
 * row, and the value 0 selects the fixed default 0xFF666666.
 */
package com.garsatix.uikit.actionsheet.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

/**
 * ActionSheetView的适配器
 */

public class ActionSheetAdapter extends HBaseQuickAdapter<ActionSheetBean, BaseViewHolder> {
    private int color = 0;

    public ActionSheetAdapter(int layoutResId, List<ActionSheetBean> data) {
        super(layoutResId, data);

    }

    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    private ActionSheetAdapterLisenter iActionSheetAdapterLisenter;

    public void setiActionSheetAdapterLisenter(ActionSheetAdapterLisenter iActionSheetAdapterLisenter) {
        this.iActionSheetAdapterLisenter = iActionSheetAdapterLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActionSheetBean item) {
        Button buttonView = helper.getView(R.id.action_sheet_btn);
        buttonView.setText(item.getTitle());
        // Because 0 is the "unset" marker, a color of exactly 0 (fully transparent black) can't be
        // applied and falls back to the default.
        if (color == 0) {
            buttonView.setTextColor(0xFF666666);
        } else {
            buttonView.setTextColor(color);
        }
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one registered after binding still
                // receives it; with none set, taps are ignored.
                if (iActionSheetAdapterLisenter != null) {
                    iActionSheetAdapterLisenter.onClickItem(item);
                }
            }
        });
    }

    public interface ActionSheetAdapterLisenter {
        void onClickItem(ActionSheetBean data);
    }
}
