/*
 * ItemDecoration that puts gaps between the items of a GridLayoutManager grid. Every item gets
 * half the gap on its inner horizontal sides and the full gap above it; rows past the first get a
 * top offset, and the first and last columns get no outer offset. The paint takes the color and
 * width from the constructor, and onDraw only delegates to the base class.
 */
package com.app.dynamic.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private int space;
    private Paint mPaint;
    private int color;

    /**
     * Spacing defaults to 1 and color to 0; space is in pixels, as outRect offsets are.
     */
    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int space) {
        this(space, 0);
    }

    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int cloumCount = layoutManager.getSpanCount();
        // Integer division rounds down: with space 5 each side gets 2, so neighbours end up 4
        // apart.
        int middle = space / 2;
        int position = parent.getChildAdapterPosition(view);//这个view position
        // The first spanCount positions are taken as the top row, which holds when each item takes
        // one span.
        if (position < cloumCount) {//第一行顶部无间距
            int newPosition = position % (cloumCount);
            if (newPosition == 0) {//左边无 只有右边
                outRect.set(0, 0, middle, 0);
            } else if (newPosition == cloumCount - 1) {//右边无
                outRect.set(middle, 0, 0, 0);
            } else {
                outRect.set(middle, 0, middle, 0);
            }
        } else {
            // Example with 3 columns and space 10: position 4 is column 1 and gets (5, 10, 5, 0);
            // position 3 is column 0 and gets (0, 10, 5, 0).
            int newPosition = position % (cloumCount);
            if (newPosition == 0) {//左边无 只有右边
                outRect.set(0, space, middle, 0);
            } else if (newPosition == cloumCount - 1) {//右边无
                outRect.set(middle, space, 0, 0);
            } else {
                outRect.set(middle, space, middle, 0);
            }

        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
