/*
 * Binds VIP price plans. Each row splits the plan name into a highlighted number part and a
 * remaining text part, and shows price, remark and an optional sale tag. Selection styling follows
 * each item's isSelected flag. Binding a selected row also reports it through onSetSelectedData,
 * so the caller learns the current plan whenever that row is bound. Taps report the item through
 * onSelected and leave updating the flags to the caller.
 */
package com.lanvelor.module.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipPriceAdapter extends HBaseQuickAdapter<VipInfoBean.Prices,BaseViewHolder> {

    private VipPriceAdapterLisenser mVipPriceAdapterLisenser ;

    public void setmVipPriceAdapterLisenser(VipPriceAdapterLisenser mVipPriceAdapterLisenser) {
        this.mVipPriceAdapterLisenser = mVipPriceAdapterLisenser;
    }

    public VipPriceAdapter(int layoutResId, List<VipInfoBean.Prices> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final VipInfoBean.Prices item) {

        RelativeLayout rl_item_view = (RelativeLayout) baseViewHolder.getView(R.id.item_vip_view);

        TextView vip_month_num_view = (TextView) baseViewHolder.getView(R.id.vip_month_num_view);

        TextView vip_month_text_view = (TextView) baseViewHolder.getView(R.id.vip_month_text_view);

        TextView vip_jun_view = (TextView) baseViewHolder.getView(R.id.vip_jun_view);

        TextView vip_price_view = (TextView) baseViewHolder.getView(R.id.vip_price_view);

        TextView vip_price_tag = (TextView) baseViewHolder.getView(R.id.vip_price_tag);

        // Selected rows use the accent colour on price and both name parts; the else branch
        // restores the dark colour.
        if(item.isSelected()){
            vip_price_view.setTextColor(Color.parseColor("#FFB003"));
            vip_month_num_view.setTextColor(Color.parseColor("#FFB003"));
            vip_month_text_view.setTextColor(Color.parseColor("#FFB003"));
            rl_item_view.setBackgroundResource(R.drawable.vip_price_selected);
            // This fires on every bind of a selected row, including rebinds after
            // notifyDataSetChanged or scrolling back into view, not just once.
            if(mVipPriceAdapterLisenser != null){
                mVipPriceAdapterLisenser.onSetSelectedData(item);
            }
        }else {
            vip_price_view.setTextColor(Color.parseColor("#1F1F1F"));
            vip_month_num_view.setTextColor(Color.parseColor("#1F1F1F"));
            vip_month_text_view.setTextColor(Color.parseColor("#1F1F1F"));
            rl_item_view.setBackgroundResource(R.drawable.vip_price_normal);
        }



        // Shows only the digits of the name: for example "12个月" yields "12".
        vip_month_num_view.setText(getNumString(item.getName()));

        // Removes the digit string from the name, so "12个月" leaves "个月". If the name has no
        // digits, the number is empty and the full name stays here.
        vip_month_text_view.setText(item.getName().replace(getNumString(item.getName()),""));

        // Appends the currency suffix to whatever getMoney returns, for example 30 becomes "30元".
        vip_price_view.setText(item.getMoney() + "元");

        vip_jun_view.setText(item.getRemark());

        // Null or empty sale info hides the tag, so no empty badge is shown.
        if(TextUtils.isEmpty(item.getSale_info())){
            vip_price_tag.setVisibility(View.GONE);
        }else {
            vip_price_tag.setText(item.getSale_info());
            vip_price_tag.setVisibility(View.VISIBLE);
        }


        rl_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mVipPriceAdapterLisenser != null){
                    mVipPriceAdapterLisenser.onSelected(item);
                }
            }
        });

    }

    /**
     * Strips every non-digit and joins the rest, so digits from separate places merge: "1年2" gives
     * "12".
     */
    private String getNumString(String content){
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
    }


    /**
     * onSelected reports taps; onSetSelectedData reports the selected item during binding.
     */
    public interface VipPriceAdapterLisenser {
        void onSelected(VipInfoBean.Prices prices);
        void onSetSelectedData(VipInfoBean.Prices prices);
    }
}
