/*
 * Shows payment channel tabs with their names and highlights the one at the selected position. The
 * selection is a position index starting at 0; setSelect stores it and rebinds every row so the
 * old highlight clears. Icons are chosen by position rather than from channel data: 0 Alipay, 1
 * WeChat, and any later position QQ.
 */
package com.melrivel.recharge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.sleep.recharge.R;

import java.util.List;

/**
 * description：充值Adapter
 */

public class RechargeTabAdapter extends HBaseQuickAdapter<RechargeBean.ChannelBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted; a value past the list size highlights none.
     */
    private int select = 0;
    public RechargeTabAdapter(int layoutResId, List<RechargeBean.ChannelBean> data) {
        super(layoutResId, data);
    }

    public void setSelect(int select){
        this.select = select;
        // Rebinds all rows, since both the old and the new tab change background.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.ChannelBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_channel = helper.getView(R.id.tv_channel);
        tv_channel.setText(item.getPay_name());

        // Each row compares the stored index with its current adapter position.
        if(select == helper.getAdapterPosition()){
            helper.itemView.setBackgroundResource(R.drawable.bg_recharge_selected);
        }else{
            helper.itemView.setBackgroundResource(R.drawable.bg_recharge_normal);
        }

        // For example, a fourth channel at position 3 also gets the QQ icon.
        if(helper.getAdapterPosition() == 0){
            iv_icon.setImageResource(R.mipmap.recharge_pay_ali);
        }else if(helper.getAdapterPosition() == 1){
            iv_icon.setImageResource(R.mipmap.recharge_pay_weichat);
        }else{
            iv_icon.setImageResource(R.mipmap.recharge_pay_qq);
        }
    }
}
