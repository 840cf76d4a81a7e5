/*
 * LinearLayoutManager whose vertical scrolling stays off until setScrollEnabled(true) is called.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled =false;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Both the flag and the parent's check must pass, so enabling the flag still allows nothing
     * for a horizontal layout. Horizontal scrolling is not affected by this class.
     */
    @Override
    public boolean canScrollVertically() {
        //可抓取竖直方向的滑动 返回true
        return isScrollEnabled && super.canScrollVertically();
    }
}
