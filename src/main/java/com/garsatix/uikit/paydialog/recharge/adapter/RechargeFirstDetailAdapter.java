/*
 * Binds each first-recharge reward to a row that shows its reward_title text and an image loaded
 * through GlideUtils from the reward's reward_img value.
 */
package com.garsatix.uikit.paydialog.recharge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.recharge.first.FirstRechargeReward;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class RechargeFirstDetailAdapter extends HBaseQuickAdapter<FirstRechargeReward, BaseViewHolder> {

    public RechargeFirstDetailAdapter(int layoutResId, List<FirstRechargeReward> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FirstRechargeReward item) {
        TextView tvDetail = holder.getView(R.id.tv_detail);
        ImageView ivImg = holder.getView(R.id.iv_detail);
        tvDetail.setText(item.getReward_title());
        // mContext is the context held by the base adapter, and R.mipmap.image_default is passed
        // in both of the last two arguments as the fallback image.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getReward_img(), ivImg, R.mipmap.image_default, R.mipmap.image_default);
    }
}
