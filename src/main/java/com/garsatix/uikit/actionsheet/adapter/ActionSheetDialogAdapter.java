/*
 * Binds each ActionSheetBean to a button showing its title, colors it from a shared field and
 * reports taps with the row position to an optional listener. setColor stores the color and
 * rebinds all rows, and 0 selects the default 0xFFFE5789.
 */
package com.garsatix.uikit.actionsheet.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class ActionSheetDialogAdapter extends HBaseQuickAdapter<ActionSheetBean, BaseViewHolder> {
    private int color = 0;
    private ActionSheetDialogAdapterListener iActionSheetDialogAdapterListener;

    public void setActionSheetDialogAdapterListener(ActionSheetDialogAdapterListener iActionSheetDialogAdapterListener) {
        this.iActionSheetDialogAdapterListener = iActionSheetDialogAdapterListener;
    }

    public ActionSheetDialogAdapter(int layoutResId, List<ActionSheetBean> data) {
        super(layoutResId, data);
    }

    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActionSheetBean item) {
        Button buttonView = helper.getView(R.id.action_sheet_btn);
        buttonView.setText(item.getTitle());

        // 0 means no color was chosen, so an explicit color value of 0 also gets the default.
        if (color == 0) {
            buttonView.setTextColor(0xFFFE5789);
        } else {
            buttonView.setTextColor(color);
        }
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActionSheetDialogAdapterListener != null) {
                    // The position is read at tap time, not at bind time, so it reflects the row's
                    // current place after inserts or removals. RecyclerView returns NO_POSITION
                    // (-1) while the row is being removed.
                    iActionSheetDialogAdapterListener.onClickItem(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface ActionSheetDialogAdapterListener {
        void onClickItem(ActionSheetBean data, int pos);
    }
}
