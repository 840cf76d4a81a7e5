/*
 * Banner view holder that shows an item's head image inside an animated ring. createView inflates
 * the layout and caches its two views in fields that bind then fills, so bind must follow
 * createView on the same instance.
 */
package com.melrivel.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.home.HomeGirlIncomeAnimationView;
import com.android.baselibrary.widget.srollavatar.banner.BaseBannerViewHolder;
import com.melrivel.common.entity.call.ActiveGirlBean;

public class GirlIncomeTwoViewHolder implements BaseBannerViewHolder<ActiveGirlBean.GirlListInfo> {

    private HomeGirlIncomeAnimationView animationView;
    private ImageView headView;
    private Context context;

    public GirlIncomeTwoViewHolder(Context context){
        this.context = context;
    }


    @Override
    public View createView(ViewGroup viewGroup) {
        View view= LayoutInflater.from(context).inflate(R.layout.view_avater,viewGroup,false);
        animationView= view.findViewById(R.id.anim_view);
        headView= view.findViewById(R.id.iv_head);
        return view;
    }

    @Override
    public void bind(int position, ActiveGirlBean.GirlListInfo data) {
        // touxiang2 is used both while the image loads and if loading fails.
        GlideUtils.getInstance().LoadContextBitmap(headView.getContext(), data.getDto().getHeadImg(), headView,R.mipmap.touxiang2, R.mipmap.touxiang2);
        // Color is set before starting, and the animation restarts on every bind.
        animationView.setPaintColor(Color.parseColor("#E6329E"));
        animationView.startAnimation();
    }
}
