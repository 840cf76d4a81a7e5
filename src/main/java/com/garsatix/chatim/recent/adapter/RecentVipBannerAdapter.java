/*
 * Feeds VIP banner pages to a ViewPager, building a new RecentVipBannerView for each page and
 * removing it on destroy. With more than one banner the page count is doubled and positions wrap
 * back onto the list, so paging runs through the banners twice.
 */
package com.garsatix.chatim.recent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.garsatix.chatim.recent.weight.RecentVipBannerView;
import com.garsatix.mediator.centercall.bean.RecentVipBanner;

import java.util.ArrayList;
import java.util.List;

public class RecentVipBannerAdapter extends PagerAdapter {


    private List<RecentVipBanner> bannerList = new ArrayList<>();

    /**
     * Set back to true by setBannerData; only the first page instantiated after that calls
     * refreshSvga.
     */
    private boolean isFirst = true;

    private Context mContext;

    private List<RecentVipBannerView> mCache;

    public RecentVipBannerAdapter(Context context){
        this.mContext = context;
        mCache = new ArrayList<>();
    }

    public void setBannerData(List<RecentVipBanner> list){
        bannerList = list;
        isFirst = true;
        notifyDataSetChanged();
    }

    /**
     * For 3 banners this returns 6 pages, while 1 banner stays 1 page and an empty list gives 0.
     */
    @Override
    public int getCount() {
        // 如果图片大于1则循环显示
        return bannerList.size() > 1 ? bannerList.size() * 2 : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (bannerList != null && bannerList.size() > 0){
            RecentVipBannerView view = new RecentVipBannerView(mContext);
            view.setId(position);
            // The modulo maps the doubled position back onto the list: with 3 banners, page 4
            // shows banner 1.
            view.showContent(bannerList.get(position % bannerList.size()));
            if (isFirst){
                view.refreshSvga();
                isFirst = false;
            }
            container.addView(view);
            return view;
        }

        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RecentVipBannerView view = (RecentVipBannerView)object;
        view.stopAnimation();
        container.removeView(view);
    }



}
