/*
 * Sets RecyclerView item offsets so each item gets a fixed gap on both sides along the list
 * direction, with an optional different gap before the first item.
 */
package com.android.baselibrary.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item间距设置
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//items item间距
    private int firstSpacing;//第一个item 与整个父布局间距
    private int orientation;
    public LinearItemDecoration(int spacing,int firstSpacing,int orientation){
        this.spacing = spacing;
        this.firstSpacing = firstSpacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (orientation == RecyclerView.VERTICAL) {
            if (firstSpacing == 0){
                outRect.top = spacing;
            }else {
                if (position == 0){
                    outRect.top = firstSpacing;
                }else {
                    outRect.top = spacing;
                }
            }
            outRect.bottom = spacing;
        } else {
            if (firstSpacing == 0){
                outRect.left = spacing;
            }else {
                if (position == 0){
                    outRect.left = firstSpacing;
                }else {
                    outRect.left = spacing;
                }
            }
            outRect.right = spacing;
        }
    }
}
