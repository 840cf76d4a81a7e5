/*
 * Mirror of the left trapezoid: clips children so the left edge slants, with the top starting
 * mSpace pixels in from the left and the bottom starting at x = 0. On Android P and later, the
 * canvas is clipped to getCropPath28. On older versions the children are drawn into an offscreen
 * layer, and the top-left triangle is then erased with a CLEAR paint.
 */
package com.android.baselibrary.widget.TrapezoidView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

public class TrapezoidRightView extends RelativeLayout {
    private Paint mPaint;
    private Path mPath;
    private Path cropPath;
    private Path cropPath28;
    private int mSpace;

    public TrapezoidRightView(Context context) {
        super(context);
        init();
    }

    public TrapezoidRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * mPath and cropPath are not created here; they stay null until the first pre-P draw allocates
     * them.
     */
    private void init() {
        mSpace = ScreenUtils.dip2px(BaseApplication.getInstance(), 28);
        cropPath28 = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public Path getCropPath28() {
        cropPath28.reset();
        cropPath28.moveTo(mSpace, 0);
        cropPath28.lineTo(getWidth(), 0);
        cropPath28.lineTo(getWidth(), getHeight());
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
        // Both paths are allocated anew on every pre-P draw, so they always match the current
        // width and height.
        mPath = new Path();
        cropPath = new Path();
        // Triangle left of the slant: the top-left corner, the slant's top point, then straight
        // down to the bottom-left corner.
        cropPath.moveTo(0, 0);
        cropPath.lineTo(mSpace, 0);
        cropPath.lineTo(0, getHeight());
        cropPath.lineTo(0, 0);
        cropPath.close();
        mPath.moveTo(mSpace, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth(), getHeight());
        mPath.lineTo(0, getHeight());
        mPath.close();
        int saveLayerCount = canvas.saveLayer(0, 0, width, height, mPaint,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(mPath, mPaint);
        super.dispatchDraw(canvas);
        mPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.CLEAR));
        canvas.drawPath(cropPath, mPaint);
        // Resetting the mode keeps the next frame's layer and mPath fill drawing with normal
        // blending.
        mPaint.setXfermode(null);
        // 恢复到之前的
        canvas.restoreToCount(saveLayerCount);
    }
}
