/*
 * Binds each gift entry into a row that shows the companion name and the gift price. A selected
 * row gets white text on the partner_pay_bg background, and any other row gets dark text on a
 * white rounded background. Every branch sets all three text colors and the background, so a
 * recycled row never keeps the styling of the item it showed before.
 */
package com.melrivel.callkit.module.partner.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.conversation.PartnerInfoBean;

import java.util.List;

/**
 * @function 选中陪伴礼物
 */
public class PartnerPayAdapter extends BaseQuickAdapter<PartnerInfoBean.PartnerGiftList,
        BaseViewHolder> {

    public PartnerPayAdapter(int layoutResId,
                             List<PartnerInfoBean.PartnerGiftList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PartnerInfoBean.PartnerGiftList item) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvPriceTip = (TextView) holder.getView(R.id.tv_price_tip);
        View rootPrice = holder.getView(R.id.root_price);

        tvName.setText(item.getCompanion().getName());
        // Appending an empty string makes setText receive a string rather than a raw number.
        tvPrice.setText(item.getGift().getPrice() + "");
        if (item.isSelected()) {
            // 0xffffffff is opaque white. The else branch uses 0xff1F1F1F, an opaque dark gray.
            tvName.setTextColor(0xffffffff);
            tvPrice.setTextColor(0xffffffff);
            tvPriceTip.setTextColor(0xffffffff);
            rootPrice.setBackgroundResource(R.drawable.partner_pay_bg);
        } else {
            tvName.setTextColor(0xff1F1F1F);
            tvPrice.setTextColor(0xff1F1F1F);
            tvPriceTip.setTextColor(0xff1F1F1F);
            rootPrice.setBackgroundResource(R.drawable.white_color_corner_16);
        }

    }

}
