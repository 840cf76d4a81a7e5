/*
 * Pager adapter whose pages are prebuilt views kept in a list owned by the caller. Changing that
 * list and then calling notifyDataSetChanged changes the pages.
 */
package com.melrivel.callkit.module.partner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PartnerPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public PartnerPagerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // Detaches the view at this position. Each view can have only one parent, so it must leave
        // the container before it is added again.
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
