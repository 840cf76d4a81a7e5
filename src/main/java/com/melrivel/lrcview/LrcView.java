/*
 * Draws the lyric lines one line height apart, with the line for mCurrentTime at the vertical
 * middle. That line is drawn in the plain paint, then drawn again in the highlight paint, clipped
 * to the width sung so far. While a drag is on, the lines follow the finger and time updates don't
 * redraw. On a lift, the line nearest the middle is chosen, and its start goes to the listener,
 * capped at the total duration when that is positive.
 */
package com.melrivel.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melrivel.lrcview.bean.LrcData;
import com.melrivel.lrcview.bean.LrcEntryData;

/**
 * Scrolling lyrics: the line being sung sits in the middle and is lit (word by word where the
 * lyrics give word times), the others fade above and below. When dragging is on, the lines can
 * be pulled up or down; on release the listener gets the start of the line in the middle.
 */
public class LrcView extends View {

    public interface OnActionListener {
        void onProgressChanged(long progress);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the text size: the gap between baselines, and the half-height of the clip around the
     * current line.
     */
    private final float mLineHeight;
    private LrcData mLrcData;
    private long mCurrentTime;
    private long mTotalDuration;
    private boolean mEnableDrag;
    private OnActionListener mActionListener;
    /**
     * True from ACTION_DOWN until UP or CANCEL. While it is set, no line is lit and updateTime
     * skips the redraw.
     */
    private boolean mDragging;
    private float mDownY;
    /**
     * Finger travel since the down event. A positive value moves every line down, which brings
     * earlier lines toward the middle.
     */
    private float mDragOffset;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mNormalPaint.setTextSize(textSize);
        mNormalPaint.setColor(Color.parseColor("#99FFFFFF"));
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(textSize);
        mCurrentPaint.setColor(Color.parseColor("#FFFF6B9A"));
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mLineHeight = textSize * 2;
    }

    public void setLrcData(LrcData data) {
        this.mLrcData = data;
        this.mCurrentTime = 0;
        invalidate();
    }

    public void setTotalDuration(long duration) {
        this.mTotalDuration = duration;
    }

    public void updateTime(long time) {
        this.mCurrentTime = time;
        // mCurrentTime still advances during a drag, so the release and the next frame use the new
        // time.
        if (!mDragging) {
            invalidate();
        }
    }

    public void reset() {
        mLrcData = null;
        mCurrentTime = 0;
        mTotalDuration = 0;
        mDragOffset = 0;
        mDragging = false;
        invalidate();
    }

    public void setEnableDrag(boolean enableDrag) {
        this.mEnableDrag = enableDrag;
    }

    public void setActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    private boolean hasLines() {
        return mLrcData != null && mLrcData.entrys != null && !mLrcData.entrys.isEmpty();
    }

    /** Index of the line sung at the given time (the last one that has started). */
    int lineAt(long time) {
        // A linear scan that relies on the entries being sorted by start, as both loaders leave
        // them. A time before the first line gives 0. Example: starts 0, 5000 and 9000 at time
        // 6000 give 1. Callers check hasLines first, because mLrcData is read here without a null
        // check.
        int index = 0;
        for (int i = 0; i < mLrcData.entrys.size(); i++) {
            if (mLrcData.entrys.get(i).startTime <= time) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasLines()) {
            return;
        }
        int current = lineAt(mCurrentTime);
        float centerY = getHeight() / 2f + mDragOffset;
        float x = getWidth() / 2f;
        for (int i = 0; i < mLrcData.entrys.size(); i++) {
            // Line i sits (i - current) line heights from the middle, plus the drag offset.
            float y = centerY + (i - current) * mLineHeight;
            // Skips lines lying more than one line height off the view.
            if (y < -mLineHeight || y > getHeight() + mLineHeight) {
                continue;
            }
            LrcEntryData entry = mLrcData.entrys.get(i);
            String text = entry.text == null ? "" : entry.text;
            // While dragging, even the current line is drawn plain.
            if (i == current && !mDragging) {
                canvas.drawText(text, x, y, mNormalPaint);
                float lit = litWidth(entry, text);
                if (lit > 0) {
                    // With centered text, the line begins half its width left of x. Clipping from
                    // there to left + lit shows the highlight only over the sung part.
                    float left = x - mNormalPaint.measureText(text) / 2f;
                    canvas.save();
                    canvas.clipRect(left, y - mLineHeight, left + lit, y + mLineHeight);
                    canvas.drawText(text, x, y, mCurrentPaint);
                    canvas.restore();
                }
            } else {
                canvas.drawText(text, x, y, mNormalPaint);
            }
        }
    }

    /** How much of the current line is lit: word by word with word times, else all of it. */
    private float litWidth(LrcEntryData entry, String text) {
        // Without word times, the whole line is lit as soon as it becomes current.
        if (entry.tones == null || entry.tones.isEmpty()) {
            return mNormalPaint.measureText(text);
        }
        StringBuilder sung = new StringBuilder();
        float part = 0;
        for (LrcEntryData.Tone tone : entry.tones) {
            String word = tone.word == null ? "" : tone.word;
            // Ended words count in full, and the first unfinished word counts by the share of its
            // time elapsed. Example: a 200 px word timed 1000–2000 ms adds 100 px at 1500 ms. A
            // word with end not after begin adds nothing until it ends.
            if (mCurrentTime >= tone.end) {
                sung.append(word);
            } else {
                if (mCurrentTime > tone.begin && tone.end > tone.begin) {
                    part = mNormalPaint.measureText(word) * (mCurrentTime - tone.begin) / (tone.end - tone.begin);
                }
                break;
            }
        }
        return mNormalPaint.measureText(sung.toString()) + part;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without dragging enabled, or without lines, touches go to the plain View handling.
        if (!mEnableDrag || !hasLines()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = true;
                if (mActionListener != null) {
                    mActionListener.onStartTrackingTouch();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset = event.getY() - mDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down one line height brings the previous line to the middle, so the
                // offset in lines is subtracted. Example: current 5, offset +130 px with 48 px
                // lines rounds to 3, giving target 2. The target is then clamped to the list.
                int target = lineAt(mCurrentTime) - Math.round(mDragOffset / mLineHeight);
                target = Math.max(0, Math.min(mLrcData.entrys.size() - 1, target));
                long time = mLrcData.entrys.get(target).startTime;
                if (mTotalDuration > 0) {
                    time = Math.min(time, mTotalDuration);
                }
                mDragging = false;
                mDragOffset = 0;
                invalidate();
                if (mActionListener != null) {
                    // A cancel still ends tracking, but it does not seek.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mActionListener.onProgressChanged(time);
                    }
                    mActionListener.onStopTrackingTouch();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
