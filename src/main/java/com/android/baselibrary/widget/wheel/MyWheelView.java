/*
 * The view's state is one float, offset, counted in rows. A drag moves it by finger distance over
 * itemHeight, and a release hands a rounded target row to settle. That animator walks offset to
 * the row and only then reports the middle item, while onDraw places every row from the current
 * offset. index maps a row to a data position, wrapping with loop and rejecting rows outside the
 * list without it, so drawing and selection share one rule.
 */
package com.android.baselibrary.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items, wheelSize rows high, the middle row being the selection. It turns by dragging
 * and flinging and settles on a row; then the listener hears the row and its item. With loop the
 * items repeat endlessly. Texts come from the adapter, colours and sizes from the style.
 */
public class MyWheelView extends View {

    public interface OnWheelItemSelectedListener {
        /**
         * position indexes the list given to setWheelData and is never -1, and o is the item at
         * it.
         */
        void onItemSelected(int position, Object o);
    }

    /**
     * Colours (ARGB) and text sizes (sp) of the wheel; holoBorderColor is for a framed skin.
     */
    public static class WheelViewStyle {
        public int backgroundColor = 0x00FFFFFF;
        public int selectedbackgroundColor = 0x00FFFFFF;
        public int holoBorderColor = 0xFFDDDDDD;
        public int textColor = 0xFF9B9B9B;
        public int selectedTextColor = 0xFF1F1F1F;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    /**
     * The view holds its own copy of the items, so later changes to the caller's list are not
     * seen.
     */
    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PriceWheelAdapter adapter;
    private WheelViewStyle style = new WheelViewStyle();
    /** Only WheelView.Skin.None (no frame around the middle row) is drawn. */
    private WheelView.Skin skin = WheelView.Skin.None;
    private OnWheelItemSelectedListener listener;
    private int wheelSize = 3;
    private boolean loop = false;
    /**
     * This is 44 dp in pixels, fixed at construction: at density 2 it is 88 px. Row spacing, drag
     * scale and fling scale all use it.
     */
    private final int itemHeight;
    /** Scroll position in rows; the row at round(offset) is in the middle. */
    private float offset = 0;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (44 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelAdapter(PriceWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        invalidate();
    }

    public void setSkin(WheelView.Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // The wheel goes back to the first row so that offset is never past the end of a shorter
        // list, and no listener call follows.
        offset = 0;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rows shown; an even number takes the next odd one so that one row is in the middle.
     */
    public void setWheelSize(int wheelSize) {
        // For example 4 becomes 5, so wheelSize / 2 rows sit on each side of the middle.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setSelection(int position) {
        // A running settle would keep writing offset on its next frame, and its cancel flag stops
        // it from reporting.
        if (animator != null) {
            animator.cancel();
        }
        // The position is clamped to 0..size-1 even with loop, and an empty list gives 0. The
        // listener is not told, since only a finished settle reports.
        offset = data.isEmpty() ? 0 : Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
    }

    private int getSelection() {
        // Rounding means the middle switches to the next item once the wheel is half a row past.
        return index(Math.round(offset));
    }

    private int index(int row) {
        int n = data.size();
        if (n == 0) {
            return -1;
        }
        if (loop) {
            // Negative rows wrap too: with 5 items, row -1 gives ((-1 % 5) + 5) % 5 = 4.
            return ((row % n) + n) % n;
        }
        return row < 0 || row >= n ? -1 : row;
    }

    private String text(int i) {
        Object item = data.get(i);
        return adapter != null ? adapter.getText(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height asks for wheelSize rows, e.g. 3 × 88 = 264 px at density 2, and resolveSize
        // lets an exact or smaller parent limit win.
        setMeasuredDimension(width, resolveSize(itemHeight * wheelSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(style.backgroundColor);
        float middleTop = getHeight() / 2f - itemHeight / 2f;
        paint.setColor(style.selectedbackgroundColor);
        canvas.drawRect(0, middleTop, getWidth(), middleTop + itemHeight, paint);
        int center = Math.round(offset);
        // One extra row is drawn on each side so that a row sliding in during a scroll is already
        // there; with wheelSize 3, rows center-2 to center+2 are visited.
        int half = wheelSize / 2 + 1;
        for (int row = center - half; row <= center + half; row++) {
            int i = index(row);
            if (i < 0) {
                continue;
            }
            // A row 0.4 below the scroll position sits 0.4 × itemHeight below the middle.
            float y = getHeight() / 2f + (row - offset) * itemHeight;
            boolean selected = row == center;
            paint.setColor(selected ? style.selectedTextColor : style.textColor);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    selected ? style.selectedTextSize : style.textSize, getResources().getDisplayMetrics()));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The baseline moves by -(ascent + descent) / 2, so the glyphs are centred on y rather
            // than sitting on it.
            canvas.drawText(text(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no items the view takes no touch, leaving the events to other views.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // This keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up adds rows: a 44 px move up with 88 px rows adds 0.5.
                offset = clamp(offset + (lastY - event.getY()) / itemHeight);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // The fling distance in rows has the opposite sign to the velocity: flinging up at
                // 2000 px/s with 88 px rows gives about 6.8 rows.
                float rows = -velocityTracker.getYVelocity() / itemHeight * 0.3f;
                velocityTracker.recycle();
                velocityTracker = null;
                // The landing row is clamped before rounding, so without loop it is always a real
                // item.
                settle(Math.round(clamp(offset + rows)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float value) {
        // With loop, offset is unbounded and index wraps it.
        return loop ? value : Math.max(0, Math.min(data.size() - 1, value));
    }

    private void settle(int row) {
        animator = ValueAnimator.ofFloat(offset, row);
        // The duration is 150 ms plus 60 ms per row still to go, capped at 600: 2.3 rows takes 288
        // ms, and 7.5 rows or more takes 600.
        animator.setDuration(Math.min(600, 150 + (long) (Math.abs(row - offset) * 60)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after a cancel as well, so this flag keeps a settle cut
            // short by a touch or setSelection from reporting.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (cancelled) {
                    return;
                }
                // Here offset equals the target row, so the reported item is the one the wheel
                // stopped on.
                int i = getSelection();
                if (listener != null && i >= 0) {
                    listener.onItemSelected(i, data.get(i));
                }
            }
        });
        animator.start();
    }
}
