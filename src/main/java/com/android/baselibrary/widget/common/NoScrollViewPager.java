/*
 * Gates both touch hooks on one flag; when it is false, super is never reached, so the pager
 * neither intercepts nor handles drags and child views still receive their touches.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be turned off (setScroll(false)); pages then change only from code.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setCurrentItem is unaffected; only user swipes are blocked.
     */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scroll && super.onInterceptTouchEvent(ev);
    }
}
