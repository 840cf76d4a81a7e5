/*
 * Sets horizontal insets on grid cells so that the outer edges get a full spacing and each gap
 * between neighbours adds up to one spacing; the top and bottom offsets stay at zero.
 */
package com.melrivel.match.livekit.common.component.empty.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desp 相亲空布局列表item间距
 */

public class MatchSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;  // 列数
    private int spacing;    // 间距

    public MatchSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // With spacing 10, columns 0, 1 and 2 get left/right insets of 10/5, 5/5 and 5/10, so
        // every inner gap is 5+5=10. Any column of 2 or more takes the last branch, and so does
        // NO_POSITION, because -1 % 3 is -1.
        int column = pos % spanCount;

        if (column == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else if (column == 1) {
            // spacing / 2 is integer division, so an odd spacing such as 11 gives 5 on each side
            // and an inner gap of 10.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
    }
}
