/*
 * Draws a track circle and a progress arc whose sweep follows the progress field, set either
 * directly or by a ValueAnimator that writes each frame's value and invalidates. Only one animator
 * lives at a time: both setters, stopProgerss and detaching cancel it first. A cancel sets the
 * listener adapter's flag, so the end callback that follows it does not report downFinish. A host
 * forwards its own pause and resume to onPause and onResume.
 */
package com.android.baselibrary.widget.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills from 0 to 100 over a given time, like a countdown; it tells its listener when
 * the fill ends on its own (not when stopped).
 */
public class CircleProgressView extends View {

    public interface CircleProgressListener {
        void downFinish();
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;
    private ValueAnimator animator;
    private CircleProgressListener listener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 3dp in pixels, for example 9px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4F8B"));
    }

    public void setProgressListener(CircleProgressListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the fill at once, stopping a running fill.
     */
    public void setProgress(int progress) {
        stopProgerss();
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Fills from the current value to target over duration milliseconds.
     */
    public void setProgress(int target, long duration) {
        stopProgerss();
        // The fill starts from whatever the ring shows now, so a fill stopped at 40 and restarted
        // toward 100 covers only the remaining 60.
        animator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(100, target)));
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own adapter, so this flag starts false for every fill.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.downFinish();
                }
            }
        });
        animator.start();
    }

    public void onPause() {
        // The isRunning and isPaused checks leave a finished or never-started fill alone.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void onResume() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public void stopProgerss() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes onPause and onResume do nothing until a new fill
            // starts.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgerss();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke's outer edge stays inside the view.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starting at -90 puts zero at the top; the sweep is 360 times progress over 100, so 25
        // gives a 90 degree clockwise arc.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
