/*
 * Binds VIP price rows, showing the duration split into a number and its unit text, the price with
 * a yuan suffix, a remark and an optional sale tag. The item's isSelected flag picks the colours
 * and background. A tap only passes the item to the listener, which must update the flags and
 * rebind the list for the highlight to move.
 */
package com.garsatix.chatim.recent.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecentVipPriceAdapter extends HBaseQuickAdapter<VipInfoBean.Prices, BaseViewHolder> {


    private VipPriceAdapterLisenser mVipPriceAdapterLisenser;

    public void setmVipPriceAdapterLisenser(VipPriceAdapterLisenser mVipPriceAdapterLisenser) {
        this.mVipPriceAdapterLisenser = mVipPriceAdapterLisenser;
    }

    public static interface VipPriceAdapterLisenser{

        void onSelected(VipInfoBean.Prices priceBean);
    }

    public RecentVipPriceAdapter(int layoutResId, List<VipInfoBean.Prices> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VipInfoBean.Prices item) {

        RelativeLayout mItemVipView = helper.getView(R.id.item_vip_view);
        TextView mVipMonthNumView = helper.getView(R.id.vip_month_num_view);
        TextView mVipMonthTextView = helper.getView(R.id.vip_month_text_view);
        TextView mVipCouponView = helper.getView(R.id.vip_jun_view);
        TextView mVipPriceView = helper.getView(R.id.vip_price_view);
        TextView mVipPriceTag = helper.getView(R.id.vip_price_tag);

        // Price, number and unit share one colour per state, set in both branches so that recycled
        // rows are reset.
        if (item.isSelected()){
            mVipPriceView.setTextColor(Color.parseColor("#FFB003"));
            mVipMonthNumView.setTextColor(Color.parseColor("#FFB003"));
            mVipMonthTextView.setTextColor(Color.parseColor("#FFB003"));
            mItemVipView.setBackgroundResource(R.drawable.vip_price_selected);
        } else {
            mVipPriceView.setTextColor(Color.parseColor("#1F1F1F"));
            mVipMonthNumView.setTextColor(Color.parseColor("#1F1F1F"));
            mVipMonthTextView.setTextColor(Color.parseColor("#1F1F1F"));
            mItemVipView.setBackgroundResource(R.drawable.vip_price_normal);
        }

        // getNumString keeps only the digits, so a name such as "12个月" gives "12" here.
        mVipMonthNumView.setText(getNumString(item.getName()));
        // Removing that digit string leaves the unit: "12个月" becomes "个月". If the digits are not
        // next to each other, as in "1年1个月", the joined "11" is not found and the whole name
        // stays.
        mVipMonthTextView.setText(item.getName().replace(getNumString(item.getName()), ""));
        mVipPriceView.setText(item.getMoney() + "元");
        mVipCouponView.setText(item.getRemark());
        // TextUtils.isEmpty is true for both null and "", so missing sale info hides the tag.
        if (TextUtils.isEmpty(item.getSale_info())){
            mVipPriceTag.setVisibility(View.GONE);
        } else {
            mVipPriceTag.setText(item.getSale_info());
            mVipPriceTag.setVisibility(View.VISIBLE);
        }

        mItemVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVipPriceAdapterLisenser != null){
                    mVipPriceAdapterLisenser.onSelected(item);
                }
            }
        });
    }


    //获取字符串中的数字
    private String getNumString(String str){
        // Deletes every non-digit character; a name with no digits yields an empty string.
        String regEx="[^0-9]";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        return mat.replaceAll("").trim();
    }

}
