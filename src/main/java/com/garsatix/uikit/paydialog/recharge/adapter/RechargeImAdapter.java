/*
 * Drives a recharge list with two row kinds, priced packages and a "more" entry. Each package row
 * shows its score, its price with a fixed currency suffix and an optional remark, and is styled by
 * the item's select flag. Clicks go out through OnRechargeListener: package taps pass their
 * position and the more icon passes nothing. Changing the selection and refreshing are left to the
 * listener.
 */
package com.garsatix.uikit.paydialog.recharge.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;

import java.util.List;

public class RechargeImAdapter extends HBaseMultiItemQuickAdapter<RechargeBean.ListBean, BaseViewHolder> {
	private OnRechargeListener listener;

	public RechargeImAdapter(List<RechargeBean.ListBean> data) {
		super(data);
		// Item type 1 maps to the package layout and type 4 to the more layout; convert treats
		// every type other than 1 as the more row.
		addItemType(1, R.layout.item_im_recharge);
		addItemType(4, R.layout.item_im_recharge_more);
	}

	public interface OnRechargeListener {
		void onRechargePayClick(int position);
		void onRechargeMoreClick();
	}

	public void setOnRechargeListener(OnRechargeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void convert(BaseViewHolder helper, RechargeBean.ListBean item) {
		if (helper.getItemViewType() == 1) {
			View rootView = helper.getView(R.id.root_view);
			TextView tvMoneyNum = helper.getView(R.id.tv_money_num);
			TextView tvMoneyTip = helper.getView(R.id.tv_money_tip);
			TextView tvPrice = helper.getView(R.id.tv_price);
			TextView tvMoneyRemark = helper.getView(R.id.tv_money_remark);
			// A non-empty reward_info always wins. Otherwise the remark is hidden unless
			// befor_recharge is 1 and score is not 60. For example, score 120 with befor_recharge
			// 1 shows the fixed label, while score 60 stays hidden.
			if (!TextUtils.isEmpty(item.getReward_info())) {
				tvMoneyRemark.setText(item.getReward_info());
				tvMoneyRemark.setVisibility(View.VISIBLE);
			} else {
				tvMoneyRemark.setVisibility(View.GONE);
				if (item.getBefor_recharge() == 1 && item.getScore() != 60) {
					tvMoneyRemark.setText("上次购买");
					tvMoneyRemark.setVisibility(View.VISIBLE);
				}
			}

			tvMoneyNum.setText("" + item.getScore());
			tvPrice.setText(item.getMoney() + "元");
			if (item.isSelect()) {
				rootView.setBackgroundResource(R.drawable.bg_im_recharge_selected);
				tvMoneyNum.setTextColor(0xFF3CB2F8);
				tvMoneyTip.setTextColor(0xFF3CB2F8);
				tvPrice.setTextColor(0xFF3CB2F8);
			} else {
				rootView.setBackgroundResource(R.drawable.bg_im_recharge_normal);
				tvMoneyNum.setTextColor(0xFF202020);
				tvMoneyTip.setTextColor(0xFF1F1F1F);
				tvPrice.setTextColor(0xFF9B9B9B);
			}
			helper.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The layout position is read at click time rather than captured at bind,
						// so the index reported to the listener stays current after rows move.
						listener.onRechargePayClick(helper.getLayoutPosition());
					}
				}
			});
		} else {
			ImageView ivMore = helper.getView(R.id.iv_money_more);
			ivMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onRechargeMoreClick();
					}
				}
			});
		}
	}
}
