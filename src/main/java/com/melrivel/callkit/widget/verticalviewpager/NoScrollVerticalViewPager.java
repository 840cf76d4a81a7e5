package com.melrivel.callkit.widget.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down (touches are swapped to x and pages slide vertically) and
 * whose paging by touch can be switched off (setScroll). setResetCancel asks that a drag under
 * way when paging is switched off be cancelled, so the pager settles on its current page.
 */
public class NoScrollVerticalViewPager extends ViewPager {

    private boolean isScroll = true;
    private boolean resetCancel;

    public NoScrollVerticalViewPager(Context context) {
        this(context, null);
    }

    public NoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setPageTransformer(true, new VerticalTransformer(null));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
        if (!scroll && resetCancel) {
            resetCancel = false;
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
    }

    public void setResetCancel(boolean resetCancel) {
        this.resetCancel = resetCancel;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer(transformer));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = height == 0 ? 0 : (ev.getY() / height) * width;
        float newY = width == 0 ? 0 : (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /** Moves each page so that the horizontal paging shows as vertical, then applies the caller's. */
    private static class VerticalTransformer implements PageTransformer {
        private final PageTransformer inner;

        VerticalTransformer(PageTransformer inner) {
            this.inner = inner;
        }

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
            if (inner != null) {
                inner.transformPage(page, position);
            }
        }
    }
}
