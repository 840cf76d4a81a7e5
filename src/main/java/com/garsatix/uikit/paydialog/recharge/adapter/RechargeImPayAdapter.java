/*
 * Binds each recharge payment channel to a row with an icon chosen from its type, its pay_name
 * text, and a selected or normal style driven by the item's select flag.
 */
package com.garsatix.uikit.paydialog.recharge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class RechargeImPayAdapter extends HBaseQuickAdapter<RechargeBean.ChannelBean, BaseViewHolder> {

	public RechargeImPayAdapter(int layoutResId, List<RechargeBean.ChannelBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, final RechargeBean.ChannelBean item) {
		RelativeLayout rootView = holder.getView(R.id.rl_pay_view);
		ImageView ivPay = holder.getView(R.id.vip_pay_img);
		TextView tvPay = holder.getView(R.id.vip_pay_text);
		ImageView ivCheckView = holder.getView(R.id.vip_pay_check);

		if (item.getType().equals("alipay")) {
			ivPay.setImageResource(R.mipmap.vip_pay_ali);
		} else if (item.getType().equals("wechat") || item.getType().equals("wap")) {
			ivPay.setImageResource(R.mipmap.vip_pay_weichat);
		} else if (item.getType().equals("qqpay")) {
			ivPay.setImageResource(R.mipmap.vip_pay_qq);
		}
		tvPay.setText(item.getPay_name());
		if (item.isSelect()) {
			tvPay.setTextColor(0xFF1F1F1F);
			rootView.setBackgroundResource(R.drawable.vip_pay_selected);
			ivCheckView.setVisibility(View.VISIBLE);
		} else {
			// Unselected text uses the selected color at 0x99 alpha, so it looks faded, and the
			// check mark is removed from the layout.
			tvPay.setTextColor(0x991F1F1F);
			rootView.setBackgroundResource(R.drawable.vip_pay_normal);
			ivCheckView.setVisibility(View.GONE);
		}
	}
}
