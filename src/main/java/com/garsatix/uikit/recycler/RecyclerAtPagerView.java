/*
 * A RecyclerView for nesting inside a parent that also handles drags, such as a pager. On each
 * touch-down it asks its ancestors to stop intercepting touches, and on lift or cancel it hands
 * interception back, so the whole gesture stays with this list.
 */
package com.garsatix.uikit.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAtPagerView extends RecyclerView {
    public RecyclerAtPagerView(Context context) {
        super(context);
        init();

    }

    private void init(){

    }
    public RecyclerAtPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerAtPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /** Keeps the parent from intercepting touches while a gesture is in progress. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Set while the down event is dispatched, so the parent's intercept checks for the
            // following moves of this gesture already see the flag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cleared on up or cancel so the next gesture starts with the parent's normal
            // intercept behaviour.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(e);
    }
}
