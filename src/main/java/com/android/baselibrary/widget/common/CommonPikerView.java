package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * A wheel of texts to choose one from. Its listeners hear each step while it turns
 * (OnValueChangeListenerInScrolling) and the value it stopped at (OnValueChangeListener).
 * Two wheels side by side can read as one: align the texts toward each other (setTextAlign) and
 * move the wheels together (setViewMarginLeft).
 */
public class CommonPikerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(CommonPikerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(CommonPikerView picker, int oldVal, int newVal);
    }

    private OnValueChangeListener changedListener;
    private OnValueChangeListenerInScrolling scrollingListener;
    private int valueAtScrollStart;
    private boolean scrolling;

    public CommonPikerView(Context context) {
        this(context, null);
    }

    public CommonPikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (scrollingListener != null) {
                    scrollingListener.onValueChangeInScrolling(CommonPikerView.this, oldVal, newVal);
                }
                if (!scrolling && changedListener != null && oldVal != newVal) {
                    changedListener.onValueChange(CommonPikerView.this, oldVal, newVal);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    if (!scrolling) {
                        scrolling = true;
                        valueAtScrollStart = getValue();
                    }
                } else if (scrolling) {
                    scrolling = false;
                    if (changedListener != null && valueAtScrollStart != getValue()) {
                        changedListener.onValueChange(CommonPikerView.this, valueAtScrollStart, getValue());
                    }
                }
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.changedListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        this.scrollingListener = listener;
    }

    /**
     * New texts with the value to show; the range is cleared first so that a shorter list fits.
     * With needRefresh the wheel is drawn again at once.
     */
    public void setDisplayedValues(String[] values, int value, boolean needRefresh) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(values.length - 1, value)));
        if (needRefresh) {
            invalidate();
        }
    }

    /**
     * Where in the wheel the texts line up (LEFT: starting at the middle, RIGHT: ending there).
     */
    public void setTextAlign(Paint.Align align) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(this)).setTextAlign(align);
            invalidate();
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves the wheel sideways by the given pixels.
     */
    public void setViewMarginLeft(int margin) {
        setTranslationX(margin);
    }
}
