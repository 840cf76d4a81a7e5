/*
 * Binds each guard-ranking entry to one row of a list: avatar, name, a gender and region line, and
 * a styled gift total. convert runs for every row it is asked to bind and sets each view's
 * visibility and text on both branches, because rows are recycled and a value from an earlier
 * entry would otherwise stay on screen. The is_anonymous flag is checked in two places: it swaps
 * the avatar for a hidden-identity frame, and it replaces the gender and region line with a fixed
 * hidden-identity text.
 */
package com.melrivel.match.livekit.common.page.guard.pair.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.R;

import java.util.List;

/**
 *守护排行榜
 */
public class MatchGuardAdapter extends HBaseQuickAdapter<MatchGirlSortBean.DataList,BaseViewHolder> {

    public MatchGuardAdapter(int layoutResId, List<MatchGirlSortBean.DataList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchGirlSortBean.DataList item) {
        // 头像
        RoundedImageView headImg = (RoundedImageView) helper.getView(R.id.guard_image_view);
        FrameLayout flHidden = helper.getView(R.id.fl_hidden);
        TextView meView = helper.getView(R.id.tv_me);
        // Anonymous entries show the placeholder frame and make the avatar INVISIBLE, so it keeps
        // its space. The "me" tag appears only when the anonymous entry belongs to the current
        // user.
        if(item.is_anonymous){
            flHidden.setVisibility(View.VISIBLE);
            headImg.setVisibility(View.INVISIBLE);
            if(item.is_me){
                meView.setVisibility(View.VISIBLE);
            }else {
                meView.setVisibility(View.INVISIBLE);
            }
        }else {
            meView.setVisibility(View.INVISIBLE);
            flHidden.setVisibility(View.INVISIBLE);
            headImg.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded even for anonymous rows, where it is invisible. An empty URL falls
        // back to the default image, which is also the placeholder and error image for Glide.
        if (StringUtils.isEmpty(item.getHeadImg())) {
            headImg.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), headImg, R.mipmap.touxiang,R.mipmap.touxiang);
        }
        // 名字
        TextView nameView = (TextView) helper.getView(R.id.guard_name_view);
        nameView.setText(item.getName());

        // 性别信息
        TextView areaView = (TextView) helper.getView(R.id.guard_area_view);
        ImageView sexIcon = (ImageView) helper.getView(R.id.guard_sex_view);
        // Anonymous rows drop the gender icon with GONE and show the hidden-identity text in a
        // darker grey than the normal region line.
        if (item.is_anonymous) {
            sexIcon.setVisibility(View.GONE);
            areaView.setText("Ta隐藏了身份");
            areaView.setTextColor(Color.parseColor("#FF393939"));
        } else {
            sexIcon.setVisibility(View.VISIBLE);
            // Type 1 gets one icon, and any other value, including 0, gets the other.
            if (item.getType() == 1) {
                sexIcon.setImageResource(R.mipmap.c_nv);
            } else {
                sexIcon.setImageResource(R.mipmap.c_nan);
            }
            // Province "X" with age 25 gives "X | 25岁". A null or empty province gives just "25岁".
            if (item.getProvince() != null && item.getProvince().length() > 0) {
                areaView.setText(item.getProvince()+" | "+item.getAge()+"岁");
            } else {
                areaView.setText(item.getAge()+"岁");
            }
            areaView.setTextColor(Color.parseColor("#FF949494"));
        }

        // 价格 15日内赠送${价格}金币
        TextView priceView = (TextView) helper.getView(R.id.guard_price_view);
        String tmpTxt = "15日内赠送" + item.getSumscore() + "金币";
        SpannableString spanString = new SpannableString(tmpTxt);
        // The prefix "15日内赠送" is 6 characters, so 0–6 is grey and the rest is orange. For example,
        // sumscore 1200 gives "15日内赠送1200金币", length 12, and characters 6–12 (the amount and "金币")
        // are orange.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#C7C7C7")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A28")), 6, tmpTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // true makes the 14 a dip size rather than raw pixels. It covers the whole text.
        spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, tmpTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spanString);


    }
}
