/*
 * Draws a filled circle, in a colour from the app resources, centred in its bounds, and drives a
 * ripple on it through a HomeMarkAnimation that scales and fades this view. onMeasure stores the
 * width and height that onDraw uses, so the circle only appears once the view has been measured.
 * setPaintColor replaces the colour chosen in init.
 */
package com.android.baselibrary.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;

public class HomeMarkAnimationView extends View {

    private float mWidth, mHeight;
    private Paint mPaint;
    private HomeMarkAnimation animation;

    public HomeMarkAnimationView(Context context) {
        super(context);
        init();
    }

    public HomeMarkAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeMarkAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        animation = new HomeMarkAnimation();
        mPaint = new Paint();
        // The initial colour is read from the chat_match_tip colour resource at construction time.
        mPaint.setColor(getContext().getResources().getColor(R.color.chat_match_tip));
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(),1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    /**
     * The view is not invalidated here, so the colour change shows on the next draw.
     */
    public void setPaintColor(int color){
        if(mPaint!=null)
            mPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is half the width. If the view is wider than tall, for example 200 by 120, the
        // circle has radius 100 around y 60 and is clipped top and bottom.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w_mode = MeasureSpec.getMode(widthMeasureSpec);
        int w_size = MeasureSpec.getSize(widthMeasureSpec);
        int h_mode = MeasureSpec.getMode(heightMeasureSpec);
        int h_size = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY takes the parent's size. Any other mode uses the 120 dip fallback, even
        // when an AT_MOST limit is smaller.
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
        // The stored floats are truncated to whole pixels when reported as the measured size.
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }


    public void startAnimation() {
        if(animation==null)
        {
            animation = new HomeMarkAnimation();
        }
        // A running ripple is cancelled first, resetting scale and alpha, so the new loop starts
        // cleanly from 0.9 scale and 0.85 alpha.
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
