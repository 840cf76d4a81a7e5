package com.android.baselibrary.picture;

import android.widget.GridView;

/**
 * Cell sizes of a picture grid.
 */
public class GridViewItemUtil {

    /**
     * The width of one cell: the grid's inner width less the spacing between the columns, shared
     * by the columns (three where the grid doesn't say).
     */
    public static int getItemWidth(GridView gridView, int spacing) {
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 3;
        int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
        if (width <= 0) {
            width = gridView.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(0, (width - spacing * (columns - 1)) / columns);
    }
}
