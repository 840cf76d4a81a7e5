/*
 * Binds VIP payment channels as rows, each showing a check image from the channel's paying flag, a
 * channel icon and its name, with a separator line on the first row only. Row taps pass the bound
 * channel to VipDialogAdapterLisenter, which decides the selection and refreshes the list; the
 * adapter never changes paying itself.
 */
package com.garsatix.uikit.paydialog.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class VipDialogAdapter extends HBaseQuickAdapter<VipInfoBean.PayChannel, BaseViewHolder> {
    private VipDialogAdapterLisenter mVipDialogAdapterLisenter;
    public VipDialogAdapter(int layoutResId, List<VipInfoBean.PayChannel> data) {
        super(layoutResId, data);
    }

    public void setmVipDialogAdapterLisenter(VipDialogAdapterLisenter mVipDialogAdapterLisenter) {
        this.mVipDialogAdapterLisenter = mVipDialogAdapterLisenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, final VipInfoBean.PayChannel item) {
        RoundedImageView ivPrice = holder.getView(R.id.vip_price_image);
        TextView tvName = holder.getView(R.id.vip_pay_name);
        ImageView ivSelect = holder.getView(R.id.vip_price_select);
        RelativeLayout rlVip = holder.getView(R.id.item_dialog_vip_type);
        View lineView = holder.getView(R.id.vip_line_view);
        if (item.isPaying()) {
            ivSelect.setImageResource(R.mipmap.vip_s);
        } else {
            ivSelect.setImageResource(R.mipmap.vip_n);
        }

        // Only wap and wechat set the icon, both to the same image; other types leave the icon
        // unchanged.
        if (item.getType().equals("wap")) {
            ivPrice.setImageResource(R.mipmap.wx);
        } else if (item.getType().equals("wechat")) {
            ivPrice.setImageResource(R.mipmap.wx);
        }
        tvName.setText(item.getPay_name());
        // The position is checked at bind time, so after a refresh the line follows whichever row
        // is bound at index 0.
        if (holder.getLayoutPosition() == 0) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        // The listener is rebound on every bind with the current item, so a recycled row reports
        // its newest channel; taps made before a listener is set are ignored.
        rlVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVipDialogAdapterLisenter != null) {
                    mVipDialogAdapterLisenter.onSelectedPayType(item);
                }
            }
        });
    }

    public interface VipDialogAdapterLisenter {
        void onSelectedPayType(VipInfoBean.PayChannel pay);
    }
}
