/*
 * Extends ViewPager so it moves forward one page on a timer, driven by a nested Handler that posts
 * a delayed message, changes the page and then posts the message again. After the adapter's last
 * page it jumps back to page 0. A touch-down pauses the loop, and lifting or cancelling the touch
 * restarts it with a full delay. The handler holds the pager only weakly, and startAutoPlay and
 * stopAutoPlay keep the is_start and is_first flags in step with the loop.
 */
package com.garsatix.mediator.centercall.banner.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * 轮播图
 */
public class AutoScrollViewPager extends ViewPager {

    private static final String TAG = "AutoScrollViewPager";

    private Context mContext;
    private AutoScrollHandler autoScrollHandler;

    //是否开启轮播
    private boolean is_start = false;

    /**
     * Cleared when the handler wraps from the last page and set again by stopAutoPlay.
     */
    private boolean is_first = true;


    public AutoScrollViewPager(Context context) {
        this(context, null);
        mContext = context;
        autoScrollHandler = new AutoScrollHandler(this);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The no-argument Handler constructor binds this handler to the Looper of the thread that
        // builds the view.
        autoScrollHandler = new AutoScrollHandler(this);
    }

    public static class AutoScrollHandler extends Handler {
        private static final String TAG = "AutoScrollHandler";

        /**
         * This field is static, so a new delay applies to every handler in the process from its
         * next post onward.
         */
        private static int AUTO_SCROLL_TIME = 5000;

        /**
         * The weak reference lets pending delayed messages stop keeping the view alive, and once
         * the view is collected handleMessage stops reposting, which ends the loop.
         */
        private WeakReference<AutoScrollViewPager> mBannerRef;
        private static final int MSG_CHANGE_SELECTION = 1;

        public AutoScrollHandler(AutoScrollViewPager viewPager) {
            mBannerRef = new WeakReference<>(viewPager);
        }

        public void setAutoScrollTime(int autoScrollTime){
            AUTO_SCROLL_TIME = autoScrollTime;
        }

        public void start() {
            // Clearing first means repeated start calls never leave two messages queued, which
            // would double the scroll rate.
            removeMessages(MSG_CHANGE_SELECTION);
            sendEmptyMessageDelayed(MSG_CHANGE_SELECTION, AUTO_SCROLL_TIME);
        }

        public void stop() {
            removeMessages(MSG_CHANGE_SELECTION);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHANGE_SELECTION && mBannerRef != null && mBannerRef.get() != null) {
                AutoScrollViewPager viewPager = mBannerRef.get();
                int toNext = viewPager.getCurrentItem();
                // At the last page wrap back to the first, otherwise advance by one
                if(toNext > 0 && toNext == viewPager.getAdapter().getCount() - 1){
                    if(viewPager.is_first){
                        viewPager.is_first = false;
                    }
                    viewPager.setCurrentItem(0);
                }else{
                    viewPager.setCurrentItem(toNext + 1);
                }
                // Posting again keeps the cycle running, and only stop or a collected view breaks
                // it.
                sendEmptyMessageDelayed(MSG_CHANGE_SELECTION, AUTO_SCROLL_TIME);
            }
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pausing on touch-down keeps the timer from moving the page under the user's
                // finger.
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Restarting here waits a full delay before the next automatic move.
                startAutoPlay();
                break;
        }
        // The event always goes on to ViewPager, so manual swiping still works.
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoPlay() {
        if (autoScrollHandler != null) {
            autoScrollHandler.start();
            is_start = true;
        }
    }

    public void stopAutoPlay() {
        if (autoScrollHandler != null) {
            autoScrollHandler.stop();
            // Stopping clears both flags, so the next wrap sets is_first false again.
            is_start = false;
            is_first = true;
        }
    }

    public void setAutoScrollTime(int autoScrollTime) {
        if (autoScrollHandler != null) {
            autoScrollHandler.setAutoScrollTime(autoScrollTime);
        }
    }

    public boolean isStart() {
        return is_start;
    }
}
