/*
 * Pages a ViewPager over a caller-supplied list of ready-made views. instantiateItem adds the view
 * at a position to the container and returns that view as the page key, so isViewFromObject can
 * match by identity; destroyItem removes it again.
 */
package com.melrivel.gifts.view.single.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> viewList, Context context){
        this.mViewList = viewList;
        this.mContext = context;
    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When the list has no entry at this position, the key object passed in, which is the view
        // itself, is removed instead.
        if(position>=mViewList.size()){
            container.removeView((View)object);
        }else{
            container.removeView(mViewList.get(position));
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }
    @Override
    public int getCount() {//获取页卡数
        if (mViewList == null)
            return 0;
        else
            return mViewList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }



}
