/*
 * Supplies the pages of a banner pager, showing each banner as an ImageView whose picture Glide
 * loads from the banner's image path. With more than one banner, the page count is four times the
 * list length, and each page position maps back to a banner by taking the position modulo the list
 * size. Views removed in destroyItem go into a cache, and instantiateItem reuses them before it
 * creates new ones. Clicks go to an optional listener with both the raw page position and the
 * mapped banner.
 */
package com.garsatix.mediator.centercall.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Starts as an empty list so getCount returns zero before any data is set.
     */
    private List<MatchBannerInfo> bannerList = new ArrayList<>();
    /**
     * Views that destroyItem detached; instantiateItem takes them from the front in the order they
     * were added.
     */
    private List<ImageView> mCache;

    /**
     * Horizontal padding that is applied only when a new view is created, so a later change does
     * not reach cached views.
     */
    private int padding = 0;

    private OnBannerClickListener listener;

    public BannerPagerAdapter(Context context) {
        mContext = context;
        mCache = new ArrayList<>();
    }

    public void setBannerData(List<MatchBannerInfo> bannerList) {
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    public void setImagePadding(int padding) {
        this.padding = padding;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // More than one banner: repeat the list so the pager can keep scrolling
        if (bannerList.size() > 1) {
            // With 3 banners the pager reports 12 pages, and page 7 shows banner 7 % 3 = 1.
            return bannerList.size() * 4;
        } else {
            // One banner or none means no repetition, so the count is 1 or 0.
            return bannerList.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (bannerList != null && bannerList.size() > 0) {
            ImageView view;
            // Padding and scale type are set only on this branch, and a reused view keeps whatever
            // it already had.
            if (mCache.isEmpty()) {
                view = new ImageView(mContext);
                if (padding != 0) {
                    view.setPadding(padding, 0, padding, 0);
                }
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {

                view = mCache.remove(0);
            }

            // The listener is replaced on every bind because a reused view would otherwise report
            // the position it was last bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the raw page position together with the banner
                        // selected by the modulo.
                        listener.onBannerClick(position, bannerList.get(position % bannerList.size()));
                    }
                }
            });

            RequestManager manager = Glide.with(mContext);
            manager.load(bannerList.get(position % bannerList.size()).getPair_image_path()).into(view);

            container.addView(view);
            // The view itself is the page key, which matches the identity check in
            // isViewFromObject.
            return view;
        } else {
            return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        // Keeps the detached view so a later instantiateItem can reuse it.
        mCache.add(view);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position, MatchBannerInfo data);
    }

}
