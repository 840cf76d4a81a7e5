/*
 * Sets each grid child's insets from its adapter position: the position modulo spanCount picks the
 * left-column pattern (wide left, narrow right) for column 0 and the mirrored pattern for any
 * other column. includeEdge switches between a layout with a special fifth item and a plain layout
 * with a wider top on the first row.
 */
package com.lanvelor.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 两列网格条目的间距，includeEdge 时第5个条目单独占一行
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView returns NO_POSITION (-1) for a view not bound to an item; -1 % spanCount is
        // -1, so such a view gets the right-column insets.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spacing 10: position 0 gets left 20, right 8, top 10, bottom 10.
            if (position < 4) {
                if (column == 0) { //左0  右1
                    outRect.right = spacing - 2;
                    outRect.left = spacing * 2;
                } else {
                    outRect.left = spacing - 2;
                    outRect.right = spacing * 2;
                }
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else if (position == 4) {
                outRect.right = spacing * 2;
                outRect.left = spacing * 2;
                outRect.top = spacing * 2;
                outRect.bottom = spacing * 2;
            } else {
                // After position 4 the column test is inverted, so with spanCount 2 position 5
                // (column 1) gets the left-column insets.
                if (column == 1) { //左1  右0
                    outRect.right = spacing - 2;
                    outRect.left = spacing * 2;
                } else {
                    outRect.left = spacing - 2;
                    outRect.right = spacing * 2;
                }
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        } else {
            if (column == 0) { //左0  右1
                outRect.right = spacing - 2;
                outRect.left = spacing * 2;
            } else {
                outRect.left = spacing - 2;
                outRect.right = spacing * 2;
            }
            // Only the first two positions get the doubled top inset; every later item gets
            // spacing - 2 on top and bottom.
            if (position == 0 || position == 1) {
                outRect.top = spacing * 2;
            } else {
                outRect.top = spacing - 2;
            }
            outRect.bottom = spacing - 2;
        }
    }
}
