/*
 * Sizes the pager to the page shown: views registered by position sit in a sparse array, each page
 * selection requests a new layout, and onMeasure then measures that page's view and fixes the
 * pager's height to it.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager as tall as its current page. Pages tell it their views (setpositionAndView); on a page
 * change it takes that page's height.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private final SparseArray<View> views = new SparseArray<>();

    public WrapContentHeightViewPager(Context context) {
        this(context, null);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    /**
     * A later call with the same position replaces the earlier view.
     */
    public void setpositionAndView(int position, View view) {
        views.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View current = views.get(getCurrentItem());
        if (current != null) {
            // An unspecified height lets the page report its full natural height; without a
            // registered view the parent's spec is passed on unchanged.
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
