/*
 * Draws a progress ring and turns a press/release pair passed to onAction into tap or long-press
 * results, instead of reading touch events itself. A press schedules LongClickRunnable after the
 * touch delay; if the press is still held, a short radius animation runs, then the ring fills from
 * 0 to 360 degrees over the record time. A release sets isDone, and the running animators cancel
 * themselves when they see it; the progress animator's end callback then reports NORMAL or
 * RECORD_SHORT by comparing the time since the press with the minimum record time. The volatile
 * isDone flag is the state the runnable and animator callbacks share.
 */
package com.lanvelor.module.mine.widget.record.subs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;

/**
 * 录音按钮
 *
 */
public class MineInfoRecordButton extends View {
    /**点击时间，小于该时间内的点击，处理点击事件，否则处理长按事件*/
    private long mTouchDelay = TOUCH_DELAY_DEFAULT;
    /**触摸时间，按下的时间点*/
    private long mTouchDown;
    /**大圆(最大圆)半径*/
    private int mExternalCircleRadius;
    /**小圆(最小圆)半径*/
    private int mInnerCircleRadius;
    /**画笔*/
    private Paint mProgressPaint;
    /**控件大小，长度==宽度*/
    private int mViewLength = 0;
    /**最大时长,默认1分钟*/
    private long mRecordTime = RECORD_TIME_DEFAULT;
    /**最小录音时长*/
    private long mMinRecordTime = MIN_RECORD_TIME_DEFAULT;
    /**圆环宽度*/
    private float mStrokeWidth = ScreenUtils.dip2px(getContext(),3f);
    /**圆圈对应圆心角*/
    private float mSweepAngle = 0f;
    /**圆的范围*/
    private RectF mRectF;
    /**Main Handler*/
    private Handler mHandler = new Handler();
    /**录音按钮接口*/
    private RecordButtonListener mRecordButtonListener;
    /**状态*/
    private volatile boolean isDone = false;
    /**时间，毫秒*/
    private static final long TOUCH_DELAY_DEFAULT = 300L;
    /**
     * 5500 is what setMinRecordTime(5000) gives with the default delays, 5000 + 300 + 200, because
     * touch time is counted from the press and includes both the delay and the begin animation.
     */
    private static final long MIN_RECORD_TIME_DEFAULT = 5500L;
    /**
     * Sixty seconds for a full ring: the sweep grows 6 degrees per second and reaches 360 at one
     * minute.
     */
    private static final long RECORD_TIME_DEFAULT = 60000L;
    /**
     * Resting inner radius as a fraction of the outer one; an outer radius of 100 px gives an
     * inner radius of 75.
     */
    private static final float INNER_EXTERNAL = 0.75f;
    /**
     * Outer radius as a fraction of half the view length; the begin animation also shrinks the
     * inner radius by this factor and grows the outer one by dividing by it.
     */
    private static final float SCALE_NUM = 0.67f;
    /**
     * Length of both the begin and end radius animations; it also counts toward the minimum record
     * time.
     */
    private static final long DURING_TIME = 200L;
    /**点击事件*/
    public static final int NORMAL = 0x0000;
    /**短时长录制(过短)*/
    public static final int RECORD_SHORT = 0x0001;
    /**长按处理*/
    private LongClickRunnable mLongClickRunnable;
    /**进度条动画*/
    private ValueAnimator mProgressAnimator;

    //xml中直接定义style
    public MineInfoRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other two constructors delegate here, so the paint is set up on every construction
        // path.
        init(context, attrs);
    }

    //java代码中new RecordButton时调用此构造
    public MineInfoRecordButton(Context context) {
        this(context, null);
    }

    //xml中定义且不会直接定义style时调用此构造
    public MineInfoRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Configures the one paint onDraw uses: stroke-only and anti-aliased, with width mStrokeWidth
     * (3 dp in pixels), so drawArc draws an open ring rather than a filled wedge.
     */
    private void init(Context context, AttributeSet attrs) {
        int OutColor = Color.parseColor("#FFC03C"); //外圆(进度条)颜色
        //自定义画笔(画圆环)
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置风格为空心
        mProgressPaint.setStyle(Paint.Style.STROKE);
        //设置空心的外框
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        //设置空心的外框的颜色
        mProgressPaint.setColor(OutColor);

    }

    /**计算大小圆半径*/
    private void reSetParameters() {
        //大圆
        mExternalCircleRadius = (int) (((float) (mViewLength / 2)) * SCALE_NUM);
        //小圆
        mInnerCircleRadius = (int) (mExternalCircleRadius * INNER_EXTERNAL);
        //默认外部弧长
        mSweepAngle = 0;
        //进度条范围
        mRectF = new RectF(mStrokeWidth / 2f, mStrokeWidth / 2f, (float) mViewLength - mStrokeWidth / 2f, mViewLength - mStrokeWidth / 2f);
    }

    //测算view大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs of 300 by 400 px give a 300 px square; getSize ignores the mode, so wrap_content
        // still takes the full available size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mViewLength = Math.min(width, height);
        // With a 300 px side the outer radius becomes (int)(150 * 0.67) = 100 and the inner
        // (int)(100 * 0.75) = 75, and the arc rectangle is inset by half the stroke so the ring
        // stays inside the bounds. This also zeroes mSweepAngle, so a remeasure blanks the arc
        // until the next progress update.
        reSetParameters();
        setMeasuredDimension(mViewLength, mViewLength);
    }

    //画进度条(外圆)
    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at -90 degrees, the top, and sweeps clockwise by mSweepAngle; a zero sweep draws
        // nothing.
        canvas.drawArc(mRectF, -90f, mSweepAngle, false, mProgressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting isDone first makes a still-running radius animator cancel itself on its next
        // update.
        isDone = true;
        if (mLongClickRunnable != null) {
            // Drops a pending long-press check so it cannot start animations after detach.
            mHandler.removeCallbacks(mLongClickRunnable);
        }
        if (mProgressAnimator != null) {
            // Listeners are removed before cancel so the end callback does not fire and no
            // onLongClickFinish result is reported for a detached view.
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
    }

    /**
     * true is a press and false a release, both supplied by the caller.
     */
    public void onAction(boolean isDown) {
        if(isDown) {
            onActionDown();
        } else {
            onActionUp();
        }
    }

    /**按下操作*/
    private void onActionDown() {
        // Without a listener the press is ignored entirely, so no timer or animation starts.
        if (mRecordButtonListener == null) {
            return;
        }

        // Cancels a runnable still pending from an earlier press so only the latest press can
        // start the animation.
        if (mLongClickRunnable != null) {
            mHandler.removeCallbacks(mLongClickRunnable);
        }
        // Press time is the base for both the tap threshold and the minimum record length.
        mTouchDown = System.currentTimeMillis();
        isDone = false;
        //延时处理长按事件
        mLongClickRunnable = new LongClickRunnable();
        // Fires after mTouchDelay, 300 ms by default; a release before then sets isDone, so the
        // runnable does nothing.
        mHandler.postDelayed(mLongClickRunnable, mTouchDelay);
    }

    /**抬起操作*/
    private void onActionUp() {
        // Setting isDone is what stops a recording: on its next update the progress animator
        // zeroes the sweep and cancels, and its end callback then reports the result.
        isDone = true;
        clearAnimation();
        long touchTime = System.currentTimeMillis() - mTouchDown;
        //如果小于设定值则处理点击时间
        if (touchTime < mTouchDelay) {
            // A release within the touch delay, such as 200 ms against 300 ms, counts as a tap;
            // the runnable will then see isDone and skip the animation.
            mRecordButtonListener.onClick();
        }
    }

    /**
     * Runs from the progress animator's end callback, which fires both when the ring completes and
     * when it is cancelled after a release.
     */
    private void onActionEndAction() {
        long touchTime = System.currentTimeMillis() - mTouchDown;
        // Must be true before startEndCircleAnimation, whose updates cancel themselves while
        // isDone is false.
        isDone = true;
        startEndCircleAnimation();
        AsyncBaseLogs.makeELog(getClass(),"TouchTime:" + touchTime + "===" + mMinRecordTime);
        // With defaults, a release 3 s after the press gives 3000 < 5500 and RECORD_SHORT; a full
        // run lasts about 300 + 200 + 60000 ms and reports NORMAL.
        if (touchTime < mMinRecordTime) {
            mRecordButtonListener.onLongClickFinish(RECORD_SHORT);
        } else {
            mRecordButtonListener.onLongClickFinish(NORMAL);
        }
    }

    /**
     * Delayed long-press check; it holds no state and relies on isDone to know whether the press
     * was released in the meantime.
     */
    private class LongClickRunnable implements Runnable {
        @Override
        public void run() {
            if (!isDone) {
                //如果长按时间达到预期 开启开始动画
                startBeginCircleAnimation();
            }
        }
    }

    /**开始动画*/
    private void startBeginCircleAnimation() {
        // Restores the resting radii before animating, so repeated presses start from the same
        // sizes.
        reSetParameters();
        //内圆动画
        ValueAnimator animator = ValueAnimator.ofInt(mInnerCircleRadius, (int) (mInnerCircleRadius * SCALE_NUM));
        // The inner radius shrinks by SCALE_NUM, e.g. from 75 to (int)(75 * 0.67) = 50.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mInnerCircleRadius = (int) valueAnimator.getAnimatedValue();
                // A release during the 200 ms animation cancels it on the next frame.
                if (isDone) {
                    valueAnimator.cancel();
                }
                postInvalidate();
            }
        });
        //外圆动画
        ValueAnimator animator2 = ValueAnimator.ofInt(mExternalCircleRadius, (int) (mExternalCircleRadius / SCALE_NUM));
        // The outer radius grows by dividing by SCALE_NUM, e.g. from 100 to (int)(100 / 0.67) =
        // 149; this listener does not invalidate and relies on the inner animator's postInvalidate
        // in the same set.
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mExternalCircleRadius = (int) animation.getAnimatedValue();
                if (isDone) {
                    animation.cancel();
                }
            }
        });

        //动画集
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator2);
        // The set's duration applies to both child animators, so they run together for 200 ms.
        set.setDuration(DURING_TIME);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        //添加事件监听
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a press still held when the set ends moves on to the progress ring and the
                // onLongClick notice.
                if (!isDone) {
                    startProgressAnimation();
                    if (mRecordButtonListener != null) {
                        mRecordButtonListener.onLongClick();
                    }
                }
            }
        });
    }

    /**开启进度条动画*/
    private void startProgressAnimation(){
        //进度条动画
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, 360f);
        // Kept so onDetachedFromWindow can strip its listeners and cancel it.
        mProgressAnimator = progressAnimator;
        // Runs for mRecordTime, 60000 ms by default, the longest a recording can last.
        progressAnimator.setDuration(mRecordTime);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Thirty seconds into a 60 s run the sweep is 180 degrees; once isDone is set the
                // sweep drops to 0, so the ring clears before the animator cancels.
                mSweepAngle = isDone ? 0f : (float) animation.getAnimatedValue();
                postInvalidate();
                if (isDone) {
                    animation.cancel();
                }
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Natural completion and a release both end here, so this one path reports the
                // finished long press.
                onActionEndAction();
            }
        });
        progressAnimator.start();
    }

    /**结束效果动画*/
    private void startEndCircleAnimation() {
        // Recomputes the resting radii, then animates from the pressed sizes back to them: for a
        // 300 px view the inner radius goes from 50 to 75 and the outer from 149 to 100.
        reSetParameters();
        //内圆动画
        ValueAnimator animator = ValueAnimator.ofInt((int) (mInnerCircleRadius * SCALE_NUM), mInnerCircleRadius);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mInnerCircleRadius = (int) animation.getAnimatedValue();
                // A new press sets isDone to false again, which stops this return animation so the
                // begin animation owns the radii.
                if (!isDone) {
                    animation.cancel();
                }
                postInvalidate();
            }
        });

        //外圆动画
        ValueAnimator animator2 = ValueAnimator.ofInt((int) (mExternalCircleRadius / SCALE_NUM), mExternalCircleRadius);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mExternalCircleRadius = (int) animation.getAnimatedValue();
                if (!isDone) {
                    animation.cancel();
                }
            }
        });

        //动画集
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator2);
        set.setDuration(DURING_TIME); //默认200
        set.setInterpolator(new LinearInterpolator());
        set.start();
        //添加事件监听
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Redraws once more at the end of the set.
                postInvalidate();
            }
        });
    }

    /**设置按钮监听事件*/
    public void setRecordButtonListener(RecordButtonListener buttonListener) {
        // Must be set before onAction(true); onActionDown ignores presses while it is null.
        mRecordButtonListener = buttonListener;

    }

    /** 设置事件响应时间，在此时间内为点击事件，否则为长按行为*/
    public void setTouchDelay(long millisecond) {
        // setMinRecordTime reads this value when called, so a later change here does not update a
        // minimum stored earlier.
        mTouchDelay = millisecond;
    }

    public void setRecordTime(long millisecond) {
        // Also the full-sweep duration of the ring; it applies from the next
        // startProgressAnimation.
        mRecordTime = millisecond;
    }

    public void setMinRecordTime(long minTime) {
        // Stored as a press-to-finish threshold: minTime 5000 with the default delays gives 5000 +
        // 300 + 200 = 5500.
        mMinRecordTime = minTime + mTouchDelay + DURING_TIME;
    }

    public interface RecordButtonListener {

        /**
         * A release within the touch delay.
         */
        void onClick();

        /**
         * The progress ring has just started after a held press.
         */
        void onLongClick();

        /**
         * Receives NORMAL or RECORD_SHORT.
         */
        void onLongClickFinish(int longClickType);
    }

}
