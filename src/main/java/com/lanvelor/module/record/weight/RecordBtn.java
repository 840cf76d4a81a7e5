/*
 * Keeps one state field (idle, recording or paused) that taps and the host's calls change and that
 * onDraw reads, together with currentRecordTime, to pick the button's shape. A tap goes through
 * the optional check listener first, then moves the state and tells the state listener. The host
 * reports elapsed time through setCurrentRecordTime, which also ends the take at the upper limit.
 * Measuring uses mOutBackgroundRadius when it is set.
 */
package com.lanvelor.module.record.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round record button of the video-pro clip screen. A tap starts a take, a tap while recording
 * stops it, a tap while paused continues it. The ring fills with the recorded time; a take
 * shorter than MIN_RECORD_TIME does not count, and one that reaches MAX_RECORD_TIME stops by
 * itself. The host may veto taps through OnRecordCheckClickListener.
 */
public class RecordBtn extends View {

    /** Shortest take that counts, in ms. */
    public static final int MIN_RECORD_TIME = 3000;
    /** A take stops by itself at this length, in ms. */
    public static final int MAX_RECORD_TIME = 15000;

    /**
     * recordPause is the only way into STATE_PAUSED, and only from STATE_RECORDING.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PAUSED = 2;

    /**
     * The paint and the arc rectangle are reused on every draw, so onDraw creates no objects.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int state = STATE_IDLE;
    /**
     * Milliseconds, set only by the host through setCurrentRecordTime; it goes back to 0 when a
     * take starts from idle and in resetRecordState, but recordStop leaves it as it is.
     */
    private int currentRecordTime;
    /**
     * When above zero, the view asks for a square whose side is twice this value.
     */
    private int mOutBackgroundRadius;
    private OnRecordCheckClickListener checkClickListener;
    private OnRecordStateChangedListener stateChangedListener;

    public RecordBtn(Context context) {
        this(context, null);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Every click goes through onTap; a later setOnClickListener call on this view would
        // replace this one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    private void onTap() {
        // A veto leaves the state, the time and the listeners untouched.
        if (checkClickListener != null && !checkClickListener.checkClick()) {
            return;
        }
        if (state == STATE_IDLE) {
            state = STATE_RECORDING;
            // The time is cleared only when starting from idle, so a take continued after a pause
            // keeps the time already recorded.
            currentRecordTime = 0;
            invalidate();
            if (stateChangedListener != null) {
                stateChangedListener.onRecordStart();
            }
        } else if (state == STATE_PAUSED) {
            state = STATE_RECORDING;
            invalidate();
            if (stateChangedListener != null) {
                stateChangedListener.onContinueRecord();
            }
        } else {
            // Reached only while recording. A stop at 2500 ms passes true (the take does not
            // count), and one at 3000 ms passes false.
            recordStop(currentRecordTime < MIN_RECORD_TIME);
        }
    }

    /** Ends the take; hasNotMinMoveTime tells the listener that it does not count. */
    public void recordStop(boolean hasNotMinMoveTime) {
        // Every call notifies the listener, even when the button is already idle.
        state = STATE_IDLE;
        invalidate();
        if (stateChangedListener != null) {
            stateChangedListener.onRecordStop(hasNotMinMoveTime);
        }
    }

    public void recordPause() {
        if (state == STATE_RECORDING) {
            state = STATE_PAUSED;
            invalidate();
        }
    }

    /**
     * Unlike recordStop, this tells no listener and also clears the recorded time.
     */
    public void resetRecordState() {
        state = STATE_IDLE;
        currentRecordTime = 0;
        invalidate();
    }

    /** Recorded time of the current take in ms; reaching MAX_RECORD_TIME stops it. */
    public void setCurrentRecordTime(int time) {
        currentRecordTime = time;
        invalidate();
        // The automatic stop happens only while recording, so 15000 ms reported while paused does
        // not stop the take; it passes false because the take is then longer than the minimum.
        if (state == STATE_RECORDING && time >= MAX_RECORD_TIME) {
            recordStop(false);
        }
    }

    public void setMOutBackgroundRadius(int radius) {
        mOutBackgroundRadius = radius;
        // requestLayout is needed because onMeasure takes the size from this radius.
        requestLayout();
        invalidate();
    }

    public void setOnRecordCheckClickListener(OnRecordCheckClickListener listener) {
        checkClickListener = listener;
    }

    public void setOnRecordStateChangedListener(OnRecordStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize fits twice the radius into the parent's limits: a radius of 60 asks for 120,
        // but an exact spec of 100 gives 100.
        if (mOutBackgroundRadius > 0) {
            int size = mOutBackgroundRadius * 2;
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outer radius is half of the shorter side and the ring is an eighth of it: a 120 by
        // 120 view gives 60 and 7.5.
        float outer = Math.min(cx, cy);
        float ring = outer / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawCircle(cx, cy, outer, paint);
        paint.setColor(Color.parseColor("#FF4A6C"));
        if (state == STATE_IDLE) {
            // When idle, the inner dot leaves two ring widths of margin: 60 - 15 = 45 in that
            // example.
            canvas.drawCircle(cx, cy, outer - ring * 2, paint);
        } else {
            // When recording or paused, a square is drawn instead, with sides of two thirds of the
            // outer radius (40 for an outer radius of 60).
            float half = outer / 3f;
            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            // The rectangle is pulled in by half the stroke so that the ring stays inside the
            // view. The sweep starts at the top and grows clockwise: 7500 ms of 15000 gives 180
            // degrees, and Math.min stops it at a full circle.
            arcRect.set(ring / 2, ring / 2, getWidth() - ring / 2, getHeight() - ring / 2);
            canvas.drawArc(arcRect, -90, 360f * Math.min(currentRecordTime, MAX_RECORD_TIME) / MAX_RECORD_TIME, false, paint);
        }
    }

    public interface OnRecordCheckClickListener {
        /** false ignores the tap. */
        boolean checkClick();
    }

    public interface OnRecordStateChangedListener {
        void onRecordStart();

        void onRecordPause();

        void onContinueRecord();

        void onRecordStop(boolean hasNotMinMoveTime);

        void onDeleteLastPart(int lastPartDuration, long totalDuration);
    }
}
