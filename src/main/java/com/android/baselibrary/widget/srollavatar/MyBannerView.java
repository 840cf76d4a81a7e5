/*
 * Wraps a ViewPager whose pages come from a list, through a holder that builds and fills each one.
 * A self-reposting Runnable advances one page every 3000 ms, wrapping from the last to the first,
 * while scrolling is true and there are at least two pages. setData starts it, stopScroll ends it,
 * and detaching only pauses it until the view is attached again. Each selected page goes to the
 * listener with a back flag worked out from the previous page.
 */
package com.android.baselibrary.widget.srollavatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.widget.srollavatar.banner.BaseBannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that turn by themselves every few seconds (and by swiping), each made by the holder.
 * The listener hears each new page and whether it came by swiping back. Inside another
 * scrolling view (setNesting) the banner keeps the swipe to itself.
 */
public class MyBannerView<T> extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageChange(int position, boolean isBack);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final List<T> data = new ArrayList<>();
    private BaseBannerViewHolder<T> holder;
    private OnPageChangeListener pageChangeListener;
    private boolean nesting = false;
    /**
     * Whether turning is wanted. Detaching keeps it, so re-attaching resumes; stopScroll clears
     * it.
     */
    private boolean scrolling = false;
    private int lastPosition = 0;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Ending here without reposting breaks the chain; it starts again only through
            // startScroll.
            if (scrolling && data.size() > 1) {
                // With three pages: 0 goes to 1, 1 to 2, and 2 to (2+1)%3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public MyBannerView(Context context) {
        this(context, null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, 1 to 0 is back, but 2 to 0 is not, since that is the wrap the
                // timer makes going forward.
                boolean isBack = position < lastPosition && !(lastPosition == data.size() - 1 && position == 0);
                lastPosition = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(position, isBack);
                }
            }
        });
    }

    public void setNesting(boolean nesting) {
        this.nesting = nesting;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Shows the items from the first and starts turning.
     */
    public void setData(List<T> items, BaseBannerViewHolder<T> viewHolder) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        holder = viewHolder;
        // Reset so that the first selection of the new data is not judged against a page of the
        // old data.
        lastPosition = 0;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = holder.createView(container);
                // bind gets no view, so it runs right after createView for the holder to fill the
                // view it just made.
                holder.bind(position, data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        startScroll();
    }

    private void startScroll() {
        // Drops any pending turn first, so calling this twice doesn't run two chains that turn
        // twice per interval.
        removeCallbacks(turn);
        scrolling = true;
        postDelayed(turn, INTERVAL);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(turn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nesting && getParent() != null) {
            // While a finger is down the parent may not take the gesture; up or cancel hands
            // interception back to it.
            getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                    && ev.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
