/*
 * Computes one column's pixel width in a GridView: the view width, less the padding and the
 * spacing between columns, split evenly across the columns.
 */
package com.lanvelor.module.mine.adapter;

import android.widget.GridView;

/**
 * @Description: GridView相关工具类
 */

public class GridViewItemUtil {

    /**
     * 获取GridView的元素宽度
     *
     * @param gridView
     * @return width
     */
    public static int getItemWidth(GridView gridView) {
        int horizontalSpacing = gridView.getHorizontalSpacing();
        int numColumns = gridView.getNumColumns();
        // Integer division drops the remainder. For example, width 1000, padding 20 on each side,
        // 3 columns and spacing 10 give (1000 - 20 - 40) / 3 = 313.
        int width = (gridView.getWidth() - (numColumns - 1) * horizontalSpacing - gridView
                .getPaddingLeft() - gridView.getPaddingRight()) / numColumns;
        return width;
    }
}
