/*
 * Keeps one dot per page in a row and one page listener on the pager it was last set up with. On
 * each page change, select marks only the matching dot as selected, and the dot drawable shows the
 * state. Calling setUpWidthViewPager again rebuilds the dots and moves the listener.
 */
package com.garsatix.mediator.centercall.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.garsatix.mediator.R;

import java.util.List;

/**
 * VIP 权益翻页指示点: 每页一个点, 当前页的点高亮; 循环翻页时按 position % 页数 取当前页。只有一页时不显示
 */
public class VipIndicator extends LinearLayout {
    private ViewPager.OnPageChangeListener mPageListener;
    private ViewPager mViewPager;

    public VipIndicator(Context context) {
        super(context);
    }

    public VipIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWidthViewPager(ViewPager viewPager, final List<?> list) {
        // The listener is unhooked from the pager used before, otherwise that pager would still
        // drive these dots.
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        removeAllViews();
        final int count = list == null ? 0 : list.size();
        if (count <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // This is 6dp in pixels, and each side gets half of it as margin. At density 2, that gives
        // 12px dots with 12px gaps.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.indicator_dot_mediator);
            addView(dot);
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with 4 dots, position 10 selects dot 2.
                select(position % count);
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        select(viewPager.getCurrentItem() % count);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
