/*
 * Renders each pay channel row, picking its label, icon and check image from the channel type and
 * highlighting the row when the item is marked selected. A row click only hands the item to the
 * listener set through setOnPayClickListener. Selection is read here and never changed, so a new
 * highlight appears only after the items are updated and rebound.
 */
package com.melrivel.match.livekit.common.popview.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.match.R;

import java.util.List;

public class MatchGroupChannelAdapter extends HBaseQuickAdapter<VipInfoBean.PayChannel, BaseViewHolder> {
    /**
     * Stays null until set, and clicks are ignored while it is null.
     */
    private OnPayClickListener listener;

    public void setOnPayClickListener(OnPayClickListener l) {
        listener = l;
    }

    public MatchGroupChannelAdapter(int layoutResId, List<VipInfoBean.PayChannel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipInfoBean.PayChannel item) {
        RelativeLayout rl_pay_view = helper.getView(R.id.rl_pay_view);
        ImageView group_pay_img = helper.getView(R.id.group_pay_img);
        TextView group_pay_text = helper.getView(R.id.group_pay_text);
        ImageView group_pay_check = helper.getView(R.id.group_pay_check);

        // Only the type "wechat" uses the item's own pay_name. Every other type gets the fixed
        // label and the Alipay-style images.
        if (item.getType().equals("wechat")) {
            group_pay_text.setText(item.getPay_name());
            group_pay_check.setImageResource(R.mipmap.group_wechat_check);
            group_pay_img.setImageResource(R.mipmap.vip_pay_weichat);
        } else {
            group_pay_text.setText("支付宝");
            group_pay_check.setImageResource(R.mipmap.group_ali_check);
            group_pay_img.setImageResource(R.mipmap.vip_pay_ali);
        }

        // When selected, a background is set only for "wechat" or "alipay". A selected item of any
        // other type gets no background call here, though its check still shows.
        if (item.isSelect()) {
            if (item.getType().equals("wechat")) {
                rl_pay_view.setBackgroundResource(R.drawable.group_pay_wechat);
            } else if (item.getType().equals("alipay")) {
                rl_pay_view.setBackgroundResource(R.drawable.group_pay_ali);
            }
            group_pay_check.setVisibility(View.VISIBLE);
        } else {
            rl_pay_view.setBackgroundResource(R.drawable.group_pay_normal);
            group_pay_check.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled row always reports the item it
        // currently shows.
        rl_pay_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChangePayChannel(item);
                }
            }
        });

    }

    /**
     * Implemented by the owner, which receives the tapped channel and decides what selection
     * means.
     */
    public interface OnPayClickListener {
        void onChangePayChannel(VipInfoBean.PayChannel bean);
    }
}
