/*
 * Binds payment channel rows, showing each channel's icon and name and a selected or normal style
 * taken from its isSelect flag. Tapping a row only hands that channel to the registered listener.
 * The adapter never changes isSelect itself, so the highlight moves only after the listener's
 * owner updates the items and the list is bound again.
 */
package com.garsatix.chatim.recent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class RecentVipPayAdapter extends HBaseQuickAdapter<VipInfoBean.PayChannel, BaseViewHolder> {

    private VipPriceAdapterLisenser mVipPriceAdapterLisenser;

    public void setmVipPriceAdapterLisenser(VipPriceAdapterLisenser mVipPriceAdapterLisenser) {
        this.mVipPriceAdapterLisenser = mVipPriceAdapterLisenser;
    }

    /**
     * Callback for a row tap, set through setmVipPriceAdapterLisenser; while none is set, taps do
     * nothing.
     */
    public static interface VipPriceAdapterLisenser{

        void onSelected(VipInfoBean.PayChannel payBean);
    }

    public RecentVipPayAdapter(int layoutResId, List<VipInfoBean.PayChannel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VipInfoBean.PayChannel item) {

        RelativeLayout mContentView = helper.getView(R.id.rl_pay_view);
        ImageView mIconView = helper.getView(R.id.vip_pay_img);
        TextView mText = helper.getView(R.id.vip_pay_text);
        ImageView mCheckView = helper.getView(R.id.vip_pay_check);

        // Type strings are matched exactly and case-sensitively; any other type leaves the icon
        // image as it was.
        if (item.getType().equals("alipay")){
            mIconView.setImageResource(R.mipmap.vip_pay_ali);
        }else if (item.getType().equals("wechat")){
            mIconView.setImageResource(R.mipmap.vip_pay_weichat);
        }else if (item.getType().equals("qqpay")){
            mIconView.setImageResource(R.mipmap.vip_pay_qq);
        }

        mText.setText(item.getPay_name());

        // Both branches set text colour, background and check mark, because rows are reused and
        // must not keep a previous row's state.
        if (item.isSelect()){
            mText.setTextColor(0xFF1F1F1F);
            mContentView.setBackgroundResource(R.drawable.vip_pay_selected);
            mCheckView.setVisibility(View.VISIBLE);
        } else {
            // Same colour as the selected text but with alpha 0x99, about 60% opacity.
            mText.setTextColor(0x991F1F1F);
            mContentView.setBackgroundResource(R.drawable.vip_pay_normal);
            mCheckView.setVisibility(View.GONE);
        }

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVipPriceAdapterLisenser != null){
                    mVipPriceAdapterLisenser.onSelected(item);
                }
            }
        });

    }

}
