/*
 * RelativeLayout that clips its children to a trapezoid whose right edge slants inward: the top
 * spans the full width and the bottom stops mSpace pixels short of the right edge. On Android P
 * and later, dispatchDraw clips the canvas to getCropPath28. On older versions it draws into an
 * offscreen layer, then erases the right-hand triangle with a CLEAR paint after the children are
 * drawn. Each path getter rebuilds its path from the current width and height on every call.
 */
package com.android.baselibrary.widget.TrapezoidView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

public class TrapezoidLeftView extends RelativeLayout {
    private Paint mPaint;
    private Path mPath;
    private Path cropPath;
    private Path cropPath28;
    private int mSpace;

    public TrapezoidLeftView(Context context) {
        super(context);
        init();
    }

    public TrapezoidLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Slant width in pixels; for example, if this is 84 and the view is 300 wide, the bottom
        // edge ends at x = 216.
        mSpace = ScreenUtils.dip2px(BaseApplication.getInstance(), 28);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPath = new Path();
        cropPath28 = new Path();
        cropPath = new Path();
    }

    public Path getmPath() {
        // Reset so that each draw rebuilds the shape instead of appending segments to the previous
        // one.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth() - mSpace, getHeight());
        mPath.lineTo(0, getHeight());
        mPath.close();
        return mPath;
    }


    /**
     * The triangle outside the slant: from the top-right corner down to the slant's bottom point,
     * then back up the right edge.
     */
    public Path getCropPath() {
        cropPath.reset();
        cropPath.moveTo(getWidth(), 0);
        cropPath.lineTo(getWidth() - mSpace, getHeight());
        cropPath.lineTo(getWidth(), getHeight());
        cropPath.lineTo(getWidth(), 0);
        cropPath.close();
        return cropPath;
    }

    public Path getCropPath28() {
        cropPath28.reset();
        cropPath28.moveTo(0, 0);
        cropPath28.lineTo(getWidth(), 0);
        cropPath28.lineTo(getWidth() - mSpace, getHeight());
        cropPath28.lineTo(0, getHeight());
        cropPath28.close();
        return cropPath28;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.save();
            canvas.clipPath(getCropPath28());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else
            dispatchDraw27(canvas);
    }

    private void dispatchDraw27(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawColor(Color.TRANSPARENT);
        // The layer keeps the CLEAR pass below to this view's own pixels, so it does not erase
        // what lies underneath in the window.
        int saveLayerCount = canvas.saveLayer(0, 0, width, height, null,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(getmPath(), mPaint);
        super.dispatchDraw(canvas);
        mPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.CLEAR));
        canvas.drawPath(getCropPath(), mPaint);
        // Cleared so that the next frame fills mPath with normal blending instead of clearing it.
        mPaint.setXfermode(null);
        // 恢复到之前的
        canvas.restoreToCount(saveLayerCount);
    }
}
