/*
 * Gates the wheel's touch handling behind one flag: while canScroll is false both touch hooks
 * return false without reaching the picker's own handling, so drags and flings never move the
 * wheel.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A wheel of texts (ages, shares) that can be held still while it is filled.
 */
public class AgePikerView extends CommonPikerView {

    private boolean canScroll = true;

    public AgePikerView(Context context) {
        super(context);
    }

    public AgePikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be called at any time; it takes effect from the next touch event.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
