/*
 * Binds letter templates into a grid of four per row. It computes one item width from the screen
 * width at construction and applies that width to each bound row. Each row shows the template
 * image, a selection overlay, the gift price with a currency suffix, and the template name on its
 * background.
 */
package com.melrivel.callkit.module.letter.adapter.sub;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.conversation.LoveLetterInfo;

public class LoveSubSelectAdapter extends BaseQuickAdapter<LoveLetterInfo,BaseViewHolder> {

    public LoveSubSelectAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // Usable width is the screen width minus 12dp. For example, at 2 px per dp on a 720px
        // screen, this gives 720 - 24 = 696px.
        int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 12);
        // four items per row
        if (screenWidth < ScreenUtils.dip2px(context, 363)){
            width = (screenWidth - ScreenUtils.dip2px(context, 42)) / 4;
        }else{
            width = ScreenUtils.dip2px(context, 321) / 4;
        }
    }

    /**
     * This initializer runs right after super() and before the rest of the constructor body, so it
     * does not reset the computed width.
     */
    private int width = 0;

    @Override
    protected void convert(BaseViewHolder helper, LoveLetterInfo item) {

        View root_view = helper.getView(R.id.root_view);
        ImageView iv_image = helper.getView(R.id.iv_image);
        View view_select = helper.getView(R.id.view_select);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);

        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getLetter().getImg_url(),iv_image, R.mipmap.touxiang2,R.mipmap.touxiang2);
        // The overlay must be hidden explicitly because recycled holders keep their last
        // visibility.
        if (item.isSelect()){
            view_select.setVisibility(View.VISIBLE);
        }else{
            view_select.setVisibility(View.GONE);
        }

        tv_price.setText(item.getGift().getPrice() + "金币");
        tv_name.setText(item.getLetter().getName());
        tv_name.setBackgroundResource(item.getLetter().getNameBgRes());

        // width is positive unless the usable width is 42dp or less. In that case the layout's own
        // width is kept.
        if (width > 0){
            root_view.getLayoutParams().width = width;
        }
    }
}
