// Stand-in for com.marquee.dingrui.marqueeviewlib.MarqueeView (MarqueeView): one line of text that
// rolls from right to left and starts again when it has gone by. Written from the app's callers.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MarqueeView extends View {
    private static final long FRAME_MS = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mStep;
    private String mContent = "";
    private float mOffsetX = Float.NaN;
    private boolean mRolling;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            if (!mRolling) {
                return;
            }
            mOffsetX -= mStep;
            if (mOffsetX < -mPaint.measureText(mContent)) {
                mOffsetX = getWidth();
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * In this stub the layout's attributes are never read, so the text is always white at 14sp and
     * moves one density unit every 16 ms. The library's MarqueeView lets a layout set its text
     * colour, size and speed.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mStep = getResources().getDisplayMetrics().density;
    }

    /** Replaces the text and rolls it in from the right edge. */
    public void setContent(String content) {
        mContent = content == null ? "" : content;
        mOffsetX = getWidth();
        invalidate();
        continueRoll();
    }

    /** Rolls on from where the text stands. */
    public void continueRoll() {
        if (mRolling) {
            return;
        }
        mRolling = true;
        postDelayed(mRoll, FRAME_MS);
    }

    public void stopRoll() {
        mRolling = false;
        removeCallbacks(mRoll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Float.isNaN(mOffsetX)) {
            mOffsetX = getWidth();
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mContent, mOffsetX, baseline, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRolling) {
            removeCallbacks(mRoll);
            postDelayed(mRoll, FRAME_MS);
        }
    }
}
