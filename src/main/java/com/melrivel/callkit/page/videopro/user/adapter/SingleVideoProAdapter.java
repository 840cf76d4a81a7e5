/*
 * Pager adapter that inflates a fresh video_pro_item view for each page and finds that view again
 * by using the page position as its view id. The count defaults to Integer.MAX_VALUE, which makes
 * the pager almost endless until setMaxCount lowers it.
 */
package com.melrivel.callkit.page.videopro.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melrivel.callkit.R;

@SuppressWarnings("all")
public class SingleVideoProAdapter extends PagerAdapter {

    private int maxCount = Integer.MAX_VALUE;

    @Override
    public int getCount() {
        return maxCount;
    }

    /**
     * The new value is returned the next time the pager calls getCount.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=LayoutInflater.from(container.getContext()).inflate(R.layout.video_pro_item,null);
        // Using the position as the id lets destroyItem find this view without keeping a map of
        // pages.
        view.setId(position);//每个position对应的id
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Finds the page through the id set in instantiateItem; the object argument is not used to
        // locate it.
        View view=container.findViewById(position);//在container中把id为position的view找出来
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
}
