/*
 * Binds each first-recharge option to a price label that shows its title, with the background
 * image and text color switched by the item's select flag. The selection lives on the items, so
 * whatever changes it must refresh the adapter.
 */
package com.garsatix.uikit.paydialog.recharge.adapter;

import android.widget.TextView;

import com.android.baselibrary.bean.recharge.first.FirstRechargeInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class RechargeFirstAdapter extends HBaseQuickAdapter<FirstRechargeInfo, BaseViewHolder> {

	public RechargeFirstAdapter(int layoutResId, List<FirstRechargeInfo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, FirstRechargeInfo item) {
		TextView tvPrice = holder.getView(R.id.tv_price);
		tvPrice.setText(item.getTitle());
		if (item.isSelect()) {
			tvPrice.setBackgroundResource(R.mipmap.first_rc_money_selected);
			tvPrice.setTextColor(0xFFFF5F00);
		} else {
			tvPrice.setBackgroundResource(R.mipmap.first_rc_money_normal);
			tvPrice.setTextColor(0xFFC16100);
		}
	}
}
