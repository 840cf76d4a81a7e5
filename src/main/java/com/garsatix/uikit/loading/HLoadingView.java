/*
 * Draws a row of five gradient-filled dots and animates them with delayed handler messages.
 * onMeasure fixes where the row starts. onDraw paints the dots and, if no tick is pending, posts
 * the next one. The handler advances mIndex and invalidates, which brings the next onDraw, so
 * draws and ticks form a loop. Dots up to mIndex get the yellow-to-orange gradient and the rest
 * get the pink-to-purple one.
 */
package com.garsatix.uikit.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

public class HLoadingView extends View {

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * The initial 20 is overwritten in initView with 12dp converted to pixels, which is both the
     * dot diameter and the spacing step.
     */
    private int mImageW = 20;
    private float startX = 0;
    private Paint normalPaint, selectPaint;
    private int mIndex = 0;///循环动画index
    public final static int MESSAGE_ID = 0;
    private static final int Speed = 300;///变化轮询时间

    public HLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public HLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    //handler自运行
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mIndex cycles 0,1,2,3,4,0. The filled run therefore grows from one dot to all five
            // and then restarts.
            mIndex++;
            if (mIndex == 5) {
                mIndex = 0;
            }
            // postInvalidate leads to onDraw, which queues the next MESSAGE_ID tick and keeps the
            // cycle going.
            postInvalidate();
        }
    };


    private void initView(Context context) {
        // Dot diameter is 12dp; at a density of 3 this gives 36px.
        mImageW = ScreenUtils.dip2px( context,12);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(0xFFFFDC15);
        normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setColor(0xFFFF26C7);
        selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The row begins three dot widths left of the middle, using integer halving of the width.
        // For example, width 1080 and mImageW 36 give 540 - 108 = 432, so the five dots cover x
        // from 432 to 612.
        startX = mWidth / 2-(mImageW * 3);
        Log.i("HLoadingView", "onMeasure：" + startX + "==" + mWidth + "==" + mImageW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circlePoint(canvas);
        // Each draw queues the next tick unless one is already pending, and the tick invalidates
        // the view. The animation therefore keeps running for as long as the view keeps being drawn.
        if (!handler.hasMessages(MESSAGE_ID)) {
            handler.sendEmptyMessageDelayed(MESSAGE_ID, Speed);
        }
    }

    private void circlePoint(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            // With mIndex 2, dots 0 to 2 use normalPaint and dots 3 and 4 use selectPaint.
            if (i <= mIndex) {
                // Dot i is centred at startX + mImageW/2 + mImageW*i; with startX 432 and mImageW
                // 36, dot 2 sits at 432 + 18 + 72 = 522. A fresh vertical gradient runs from y 0
                // to the diameter on every draw.
                normalPaint.setShader(new LinearGradient(startX + (mImageW / 2 + mImageW * i), 0, startX + (mImageW / 2 + mImageW * i), mImageW, 0xFFFFDC15, 0xFFFF8709, Shader.TileMode.MIRROR));
                // The circle is centred at y = radius, so it touches the top edge; the measured
                // height is not used in drawing.
                canvas.drawCircle(startX + (mImageW / 2 + mImageW * i), mImageW / 2, mImageW / 2, normalPaint);
            } else {
                selectPaint.setShader(new LinearGradient(startX +  (mImageW / 2 + mImageW * i), 0, startX + (mImageW / 2 + mImageW * i), mImageW, 0xFFFF26C7, 0xFFCA11FF, Shader.TileMode.MIRROR));
                canvas.drawCircle(startX + (mImageW / 2 + mImageW * i), mImageW / 2, mImageW / 2, selectPaint);
            }
        }
    }
}
