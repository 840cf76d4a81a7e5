/*
 * Draws a filled, anti-aliased circle centred in the view, with a diameter equal to the measured
 * width. The circle pulses through a MatchRecommedAnimation that animates this view's own scale
 * and alpha. Every constructor runs init(), which creates the animation helper and the fill paint.
 * onMeasure records the size that onDraw uses. startAnimation and stopAnimation forward to the
 * helper, restarting or halting it.
 */
package com.melrivel.match.livekit.common.popview.inviteroom.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

public class MatchRecommedAnimationView extends View {
    private float mWidth;
    private float mHeight;
    private MatchRecommedAnimation animation;
    private Paint mPaint;
    public MatchRecommedAnimationView(Context context) {
        super(context);
        init();
    }

    public MatchRecommedAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchRecommedAnimationView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /***
     * 初始化
     */
    private void init(){
        // Created here so that stopAnimation() before any start finds the helper already marked
        // stopped.
        animation = new MatchRecommedAnimation();
        mPaint = new Paint();
        mPaint.setColor(0xffdfccf8);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // The radius is half the width, so a 240 by 200 px view gets a 120 px radius at (120,
        // 100), clipped at the top and bottom.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec is honoured. AT_MOST and UNSPECIFIED both fall back to 120 dp in
        // pixels, even when the parent offers less.
        if(widthMode== MeasureSpec.EXACTLY){
            mWidth = widthSize;
        }else {
            mWidth = ScreenUtils.dip2px(getContext(), 120);
        }
        if(heightMode==MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }else {
            mHeight = ScreenUtils.dip2px(getContext(), 120);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    public void startAnimation(){
        // Recreates the helper if it is missing, then stops any running pulse and restarts it from
        // the beginning.
        if(animation == null){
            animation = new MatchRecommedAnimation();
        }
        if(!animation.isStopAnimation()){
            animation.stopAnimation();
        }
        animation.startAnimation(MatchRecommedAnimationView.this);
    }

    public void stopAnimation(){
        // Does nothing when there is no helper or the pulse is already stopped.
        if(animation == null){
            return;
        }
        if(!animation.isStopAnimation()){
            animation.stopAnimation();
        }
    }
}
