package com.android.baselibrary.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: horizontal between columns, vertical between rows;
 * with includeEdge also along the grid's edges. setFirstPadding adds space above the first row.
 * In a GridLayoutManager an item's column and width come from its span lookup, so an item across
 * the whole row (a header, the load-more footer) gets the same space on both sides.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;
    private int firstPadding = 0;

    public DividerGridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    public void setFirstPadding(int firstPadding) {
        this.firstPadding = firstPadding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        int span = 1;
        boolean firstRow = position < spanCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            span = Math.min(spanCount - column, lookup.getSpanSize(position));
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        }
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + span) * horizontalSpacing / spanCount;
            if (firstRow) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + span) * horizontalSpacing / spanCount;
            if (!firstRow) {
                outRect.top = verticalSpacing;
            }
        }
        if (firstRow) {
            outRect.top += firstPadding;
        }
    }
}
