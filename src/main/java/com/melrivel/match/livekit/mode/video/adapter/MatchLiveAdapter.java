/*
 * Pager adapter that shows maxSize pages, each inflated from the same item layout, and keeps the
 * live page views in a list that callers can read.
 */
package com.melrivel.match.livekit.mode.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melrivel.callkit.R;

import java.util.ArrayList;
import java.util.List;

public class MatchLiveAdapter extends PagerAdapter {

    private int maxSize = 1;
    private List<View> list = new ArrayList<>();

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    public List<View> getViewList(){
        return list;
    }

    @Override
    public int getCount() {
        return maxSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.video_pro_item, null);
        // Uses the position as the view id so destroyItem can find this page again with
        // findViewById.
        root.setId(position);
        container.addView(root);
        list.add(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same page from both the list and the container, so the list holds only pages
        // that are currently instantiated.
        list.remove(container.findViewById(position));
        container.removeView(container.findViewById(position));
    }
}
