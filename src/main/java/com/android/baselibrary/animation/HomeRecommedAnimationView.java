/*
 * Custom View that draws one filled, anti-aliased circle and can pulse itself with a
 * HomeRecommedAnimation. onMeasure records the width and height that onDraw later uses, so the
 * circle follows the measured size. startAnimation and stopAnimation forward to the helper and
 * pass this view as the target.
 */
package com.android.baselibrary.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

public class HomeRecommedAnimationView extends View{
    /**
     * 画图工具
     */
    private Paint mPaint;
    /**
     * 宽度
     */
    private float mWidth;
    /**
     * 高度
     */
    private float mHeight;

    private HomeRecommedAnimation animation;

    public HomeRecommedAnimationView(Context context) {
        super(context);
        init();
    }

    public HomeRecommedAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeRecommedAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; the helper is created here so start and stop calls work
     * right after inflation.
     */
    private void init() {
        animation = new HomeRecommedAnimation();

        mPaint = new Paint();
        mPaint.setColor(0XFFDFCCF8);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 1f));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred with a radius of half the width; the height does not affect the
        // radius, so a view shorter than it is wide clips the circle at top and bottom.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact size, such as a fixed dp value or a match_parent that the parent has
        // resolved, is kept. wrap_content and unspecified modes fall back to 120 dp, converted
        // with ScreenUtils.dip2px. For example, an exact width of 300 px gives a radius of 150 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = ScreenUtils.dip2px(getContext(), 120f);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = ScreenUtils.dip2px(getContext(), 120f);
        }
        // The cast drops any fraction left by the dp conversion.
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    public void startAnimation() {
        // Recreates the helper if it is missing, so starting never dereferences null.
        if (animation == null) {
            animation = new HomeRecommedAnimation();
        }
        if (!animation.isStopAnimation()) {
            animation.stopAnimation();
        }
        animation.startAnimation(this);
    }

    /**
     * Does nothing when no helper exists or no pulse is running.
     */
    public void stopAnimation() {
        if (animation == null)
            return;
        if (!animation.isStopAnimation()) {
            animation.stopAnimation();
        }
    }

}
