/*
 * Binds a per-period earnings record to a row showing its day label and its money amount.
 */
package com.lanvelor.module.mine.wallet.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.CoreHistoryDayBean;

import java.util.List;

public class WalletDayAdapter extends HBaseQuickAdapter<CoreHistoryDayBean, BaseViewHolder> {

    /**
     * Period selector set by the fragments: 0 for day, 1 for week and 2 for month.
     */
    private int type = 0;

    public WalletDayAdapter(int layoutResId, List<CoreHistoryDayBean> data) {
        super(layoutResId, data);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoreHistoryDayBean item) {

        TextView tv_time = ((TextView) helper.getView(R.id.tv_time));
        TextView tv_money = ((TextView) helper.getView(R.id.tv_money));

        tv_time.setText(item.getDay());
        // Concatenating with "" turns the amount into a String, so setText receives text rather
        // than a number.
        tv_money.setText("" + item.getMoney());

    }
}
