/*
 * A ViewPager for paging through images whose touch interception defers to ViewPager but, if that
 * throws IllegalArgumentException, reports no interception instead of letting the exception
 * escape.
 */
package com.garsatix.manager.bigimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图翻页: 图片缩放时多指手势可能让 ViewPager 抛 IllegalArgumentException, 这里吞掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, so the pager starts no swipe
            // for it.
            return false;
        }
    }
}
