/*
 * Renders each PermissionBean as a row of item_permission_list: its name, its tip, and a button
 * whose label and background follow isOpen. Button taps go to an optional listener registered
 * through setAdapterListener.
 */
package com.melrivel.girlcentre.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.girlcentre.R;
import com.melrivel.girlcentre.bean.PermissionBean;

import java.util.List;

public class PermissionSetAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {
    public PermissionSetAdapter(List<PermissionBean> data) {
        super(R.layout.item_permission_list, data);
    }

    /**
     * Stays null until setAdapterListener is called, so taps made before that are silently
     * ignored.
     */
    private PermissionSetAdapterListener adapterListener;
    public void setAdapterListener(PermissionSetAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface PermissionSetAdapterListener{
        void onOpenPermission(PermissionBean bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper.setText(R.id.p_title, item.getName());
        helper.setText(R.id.p_tip, item.getTip());
        TextView tv = helper.getView(R.id.p_btn);
        if (item.isOpen()) {
            tv.setText("已设置");
            tv.setBackgroundResource(R.drawable.permission_set_sel);
        } else {
            tv.setText("快速设置");
            tv.setBackgroundResource(R.drawable.permission_set_un_sel);
        }
        // The click handler is reattached on every bind so a recycled row view always reports the
        // item it currently shows. The button reacts in both the open and the unopened state.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    adapterListener.onOpenPermission(item);
                }
            }
        });
    }
}
