/*
 * Draws a thick rounded arc whose length follows a value from 0 to 24, animating each change. At
 * most 92 degrees are drawn, starting at the left of the circle and sweeping clockwise toward the
 * top, shaded by a sweep gradient over mGradientColors. setValue and reset run a ValueAnimator
 * whose updates write mPercent and mValue and redraw. getValue therefore reports the animated
 * value, not the requested target.
 */
package com.melrivel.match.livekit.common.component.gift.praise.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

public class MatchPraiseProgress extends View {

    private static final String TAG = MatchPraiseProgress.class.getSimpleName();

    /*起始角度*/
    private float mStartAngle;
    /*扫过的角度*/
    private float mSweepAngle;
    /*圆弧宽度*/
    private float mArcWidth;
    /*Progress的最大值*/
    private float mMaxValue;
    /*渐变色的颜色数组*/
    private int[] mGradientColors;
    /*默认宽高*/
    private int mDefaultSize;
    /*Context*/
    private Context mContext;
    /*圆的半径*/
    private float mRadius;
    /*动画Timer*/
    private ValueAnimator mAnimator;
    /*画笔*/
    private Paint mArcPaint;

    /*外接矩形*/
    private RectF mRectF;
    /*圆心坐标*/
    private Point mCenterPoint;
    /*渐变着色器*/
    private SweepGradient mSweepGradient;

    /**
     * Fraction of the full arc currently drawn, from 0 to 1, written only by the animator.
     */
    private float mPercent;

    private float mValue;

    private long mAnimTime;

    public MatchPraiseProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mGradientColors = new int[]{0xfff7bd09, 0xfff7bd09, 0xff1df0ca};
        mContext = context;
        mDefaultSize = ScreenUtils.dip2px(BaseApplication.getInstance(), 212);

        mAnimator = new ValueAnimator();
        mRectF = new RectF();
        mCenterPoint = new Point();

        initAttrs(attrs);
        initPaint();
        // The attributes must be set first, because with mValue and mMaxValue still 0, value /
        // mMaxValue would be NaN. Starting at 24, a new view fills its arc from empty over the
        // default 1000ms.
        setValue(mValue);
    }

    private void initAttrs(AttributeSet attrs) {
        mValue = 24f;
        mMaxValue = 24f;//第几秒
        mArcWidth = ScreenUtils.dip2px(mContext, 6f);
        mStartAngle = 178f;//起始角度
        mSweepAngle = 92f;//圆弧扫过的角度
        mAnimTime = 1000;
    }

    public void setAnimTime(long animTime) {
        this.mAnimTime = animTime;
    }

    private void initPaint() {
        //初始化画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);//画笔样式为空心
        mArcPaint.setStrokeWidth(mArcWidth);//宽度
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取宽和高的测量
        int widthResult = makeMeasure(widthMeasureSpec, mDefaultSize);
        int heightResult = makeMeasure(heightMeasureSpec, mDefaultSize);

        setMeasuredDimension(widthResult, heightResult);
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps the 212dp default at the limit, and UNSPECIFIED
     * takes the default as is.
     */
    private int makeMeasure(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = defaultSize;

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

        //赋值圆弧的半径、控件中心点的坐标以及绘制圆弧外接矩形
        int minSize = w - getPaddingLeft() - getPaddingRight() - (int) mArcWidth * 2;
        int minSize2 = h - getPaddingTop() - getPaddingBottom() - (int) mArcWidth * 2;
        mRadius = Math.min(minSize, minSize2) / 2;

        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;

        mRectF.left = mCenterPoint.x - mRadius - mArcWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - mArcWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + mArcWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + mArcWidth / 2;

        updateArcPaint();

        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" +
                "圆心坐标 = " + mCenterPoint.toString() +
                ";圆半径 = " + mRadius +
                ";圆的外接矩形 = " + mRectF.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArc(canvas);
    }


    private void drawArc(Canvas canvas) {
        canvas.save();
        // Rotating the canvas by 178 degrees and starting at 2 puts the arc's start at 180
        // degrees, the left of the circle. A percent of 0.5 draws 46 of the 92 degrees.
        float currentAngle = mSweepAngle * mPercent;
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        canvas.drawArc(mRectF, 2, currentAngle, false, mArcPaint);
        canvas.restore();
    }


    private void updateArcPaint() {
        // Positions are fractions of a full turn and rotate with the canvas. The first colour
        // holds for about 18 degrees, and the blend into the last colour ends at 90 degrees, close
        // to the arc's 92-degree span.
        float[] position = {0, 0.05f, 0.25f};

        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, position);
        mArcPaint.setShader(mSweepGradient);
    }


    public float getValue() {
        return mValue;
    }

    /**
     * Only values above 24 are clamped. The arc animates from the current fraction to value / 24
     * over mAnimTime, so setValue(12) ends at half the arc, 46 degrees.
     */
    public void setValue(float value) {
        if (value > mMaxValue) {
            value = mMaxValue;
        }
        //开启动画
        startAnimator(mPercent, (value / mMaxValue), mAnimTime);
    }

    private void startAnimator(float start, float end, long animTime) {
        // Each call puts a new animator in mAnimator, and only reset cancels the previous one
        // first.
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                mValue = mPercent * mMaxValue;
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Cancels the running animator and refills the arc within 50ms, starting from wherever it
     * stopped.
     */
    public void reset() {
        if (mAnimator != null)
            mAnimator.cancel();
        startAnimator(mPercent, 1, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
