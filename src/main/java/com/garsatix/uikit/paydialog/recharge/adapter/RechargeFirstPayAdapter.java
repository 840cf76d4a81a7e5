/*
 * Binds each first-recharge payment order to a row whose label is chosen from the order's pay_type
 * and whose check icon follows the order's select flag.
 */
package com.garsatix.uikit.paydialog.recharge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.recharge.first.FirstPayOrder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class RechargeFirstPayAdapter extends HBaseQuickAdapter<FirstPayOrder, BaseViewHolder> {

	public RechargeFirstPayAdapter(int layoutResId, List<FirstPayOrder> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, FirstPayOrder item) {
		TextView textView = holder.getView(R.id.first_pay_text);
		ImageView imageView = holder.getView(R.id.first_pay_check);

		// Only the three type strings wechat, alipay and qqpay set the label, each to its own
		// fixed text; any other type leaves the label text as it was.
		if (item.getPay_type().equals("wechat")) {
			textView.setText("微信支付");
		} else if (item.getPay_type().equals("alipay")) {
			textView.setText("支付宝");
		} else if (item.getPay_type().equals("qqpay")) {
			textView.setText("QQ支付");
		}
		if (item.isSelect()) {
			imageView.setImageResource(R.mipmap.first_rc_selected);
		} else {
			imageView.setImageResource(R.mipmap.first_rc_unselect);
		}
	}
}
