/*
 * Draws a filled, antialiased circle centred in its bounds and pulses it by passing itself to a
 * HomeGirlIncomeAnimation, which scales and fades this view. The circle's size comes from the
 * width stored in onMeasure, so a measure pass must run before onDraw can draw anything. The paint
 * colour is set in init and can be swapped with setPaintColor.
 */
package com.android.baselibrary.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

public class HomeGirlIncomeAnimationView extends View {

    private float mWidth, mHeight;
    private Paint mPaint;
    private HomeGirlIncomeAnimation animation;

    public HomeGirlIncomeAnimationView(Context context) {
        super(context);
        init();
    }

    public HomeGirlIncomeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeGirlIncomeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        animation = new HomeGirlIncomeAnimation();
        mPaint = new Paint();
        // ARGB colour whose alpha byte is 0x0F (about 6% opacity); the view alpha set by the
        // animation further multiplies it.
        mPaint.setColor(0x0FE6329E);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(),1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    /**
     * No invalidate is done here, so the new colour appears on the next draw.
     */
    public void setPaintColor(int color){
        if(mPaint!=null)
            mPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is half the width, so a view 200 wide and 120 tall gets radius 100 around y 60
        // and is clipped top and bottom.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w_mode = MeasureSpec.getMode(widthMeasureSpec);
        int w_size = MeasureSpec.getSize(widthMeasureSpec);
        int h_mode = MeasureSpec.getMode(heightMeasureSpec);
        int h_size = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY uses the parent's size. AT_MOST and UNSPECIFIED both fall back to the 120
        // dip size, even when AT_MOST offers less room.
        if (w_mode == MeasureSpec.EXACTLY) {
            mWidth = w_size;
        } else {
            mWidth = ScreenUtils.dip2px(getContext(), 120);
        }
        if (h_mode == MeasureSpec.EXACTLY) {
            mHeight = h_size;
        } else {
            mHeight = ScreenUtils.dip2px(getContext(), 120);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }


    public void startAnimation() {
        // The animation is created in init, so this branch is a fallback for when it is null.
        if(animation==null)
        {
            animation = new HomeGirlIncomeAnimation();
        }
        // Stopping first cancels any running set, which resets scale and alpha before the new loop
        // starts from its first keyframe.
        if (!animation.isStopAnimation()) {
            animation.stopAnimation();
        }
        animation.startAnimation(this);
    }

    /**
     * Does nothing when there is no animation object or when it is already stopped.
     */
    public void stopAnimation() {
        if(animation==null)
        {
            return;
        }
        if (!animation.isStopAnimation()) {
            animation.stopAnimation();
        }
    }
}
