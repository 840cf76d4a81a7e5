/*
 * Binds payment-channel rows for the VIP purchase screen. Each row gets an icon chosen by the
 * channel's type string and its display name, plus selected or normal styling read from the item's
 * selection flag. A tap only reports the item to the listener. Selection state lives in the items,
 * so the caller must update the flags and refresh the adapter for the highlight to move.
 */
package com.lanvelor.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class VipPayAdapter extends HBaseQuickAdapter<VipInfoBean.PayChannel,BaseViewHolder> {

    private VipPriceAdapterLisenser mVipPriceAdapterLisenser ;

    public void setmVipPriceAdapterLisenser(VipPriceAdapterLisenser mVipPriceAdapterLisenser) {
        this.mVipPriceAdapterLisenser = mVipPriceAdapterLisenser;
    }

    public VipPayAdapter(int layoutResId, List<VipInfoBean.PayChannel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final VipInfoBean.PayChannel item) {

        RelativeLayout rl_pay_view = (RelativeLayout) baseViewHolder.getView(R.id.rl_pay_view);

        ImageView vip_pay_img = (ImageView) baseViewHolder.getView(R.id.vip_pay_img);

        TextView vip_pay_text = (TextView) baseViewHolder.getView(R.id.vip_pay_text);

        ImageView vip_pay_check = (ImageView) baseViewHolder.getView(R.id.vip_pay_check);

        // Type matching is exact and case-sensitive. A type other than these three strings sets no
        // icon here.
        if(item.getType().equals("alipay")){
            vip_pay_img.setImageResource(R.mipmap.vip_pay_ali);
        } else if (item.getType().equals("wechat")){
            vip_pay_img.setImageResource(R.mipmap.vip_pay_weichat);
        } else if (item.getType().equals("qqpay")){
            vip_pay_img.setImageResource(R.mipmap.vip_pay_qq);
        }
        vip_pay_text.setText(item.getPay_name());

        // The same grey is used in both states: opaque 0xFF when selected, 0x99 alpha (about 60%
        // opacity) when not. A check mark appears only on the selected row.
        if(item.isSelect()){
            vip_pay_text.setTextColor(0xFF1F1F1F);
            rl_pay_view.setBackgroundResource(R.drawable.vip_pay_selected);
            vip_pay_check.setVisibility(View.VISIBLE);
        }else {
            vip_pay_text.setTextColor(0x991F1F1F);
            rl_pay_view.setBackgroundResource(R.drawable.vip_pay_normal);
            vip_pay_check.setVisibility(View.GONE);
        }

        // The tap does not change isSelect itself. Restyling waits for the listener's caller to
        // update the items and rebind.
        rl_pay_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mVipPriceAdapterLisenser != null){
                    mVipPriceAdapterLisenser.onSelected(item);
                }
            }
        });

    }



    /**
     * Callback for payment-channel taps, receiving the bound PayChannel.
     */
    public interface VipPriceAdapterLisenser {
        void onSelected(VipInfoBean.PayChannel prices);
    }
}
