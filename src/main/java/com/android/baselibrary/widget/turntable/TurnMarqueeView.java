/*
 * Horizontal marquee: views added with addViewInQueue go into one inflated LinearLayout, and their
 * summed width bounds how far that layout's content is scrolled. startScroll or onNextScroll sets
 * the start offset and arms a timer that onDraw checks each frame, stepping the offset every
 * scrollSpeed milliseconds; run performs the same step as a self-reposting Runnable. Left-to-right
 * content loops; right-to-left content reports onFinishShow when its end shows, then hides the
 * view.
 */
package com.android.baselibrary.widget.turntable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;

public class TurnMarqueeView extends HorizontalScrollView implements Runnable {

    /**
     * Measured widths plus the margin current when each child was added; reset to zero by
     * clearView.
     */
    private int viewWidth;
    private int viewMargin = 20;
    private int scrollSpeed = 50;
    /**
     * Pixels per step, used only right-to-left; left-to-right always moves one pixel.
     */
    private int scrollSize = 1;
    /**
     * Offset passed to mainLayout.scrollTo; positive values shift the content left.
     */
    private int currentX;
    private Context context;
    private int scrollDirection=LEFT_TO_RIGHT;
    public static final int RIGHT_TO_LEFT = 2;
    public static final int LEFT_TO_RIGHT = 1;

    private int screenWidth;

    private LinearLayout mainLayout;

    public boolean isFinish = false;

    private boolean isStart = false;
    private long start_time = 0;

    private OnFinishShowListener listener;

    public TurnMarqueeView(Context context) {
        this(context, null);
    }

    public TurnMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    void initView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        mainLayout = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.scroll_content, null);
        addView(mainLayout);
    }

    public void addViewInQueue(View child) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(viewMargin, 0, 0, 0);
        child.setLayoutParams(lp);
        mainLayout.addView(child);
        // Zero specs are UNSPECIFIED, giving the natural width before layout; widths 300 and 400
        // with margin 20 give viewWidth 740.
        child.measure(0, 0);
        viewWidth = viewWidth + child.getMeasuredWidth() + viewMargin;
    }

    public void startScroll() {
        AsyncBaseLogs.makeELog("startScroll--->"+mainLayout.getChildCount()+"---"+viewWidth);
        isFinish = false;
        this.removeCallbacks(this);
        // viewWidth puts all content past the left edge; 0 puts its start at the left edge.
        currentX = scrollDirection == LEFT_TO_RIGHT?viewWidth:0;
        // Content no wider than the screen returns before the timer is armed.
        if (viewWidth <= screenWidth) {
            return;
        }
        isStart = true;
        start_time = System.currentTimeMillis();
    }

    public void onNextScroll(){
        isFinish = false;
        // An offset of -screenWidth places the content's left edge at the screen's right edge.
        currentX = - screenWidth;
        if (viewWidth <= screenWidth) {
            return;
        }
        isStart = true;
        start_time = System.currentTimeMillis();
    }

    public void stopScroll() {
        isStart = false;
        start_time = 0;
        setVisibility(GONE);
    }

    public void clearView() {
        stopScroll();
        viewWidth = 0;
        mainLayout.removeAllViews();
    }

    public void setViewMargin(int m) {
        viewMargin = m;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setScrollSize(int scrollSize) {
        AsyncBaseLogs.makeELog("setScrollSize--->"+scrollSize);
        this.scrollSize = scrollSize;
    }
    public void setScrollDirection(int direction) {
        this.scrollDirection = direction;
    }
    /**
     * Has no isStart check and always reposts itself, so only removeCallbacks, as in startScroll,
     * stops it.
     */
    @Override
    public void run() {

        switch (scrollDirection){
            case LEFT_TO_RIGHT:
                mainLayout.scrollTo(currentX, 0);
                --currentX;
                // At -screenWidth the content has moved past the right edge, so it jumps back
                // behind the left; viewWidth 1500 and screenWidth 1080 give 2580 steps per loop.
                if ( - currentX >= screenWidth) {
                    mainLayout.scrollTo(viewWidth,0);
                    currentX = viewWidth;
                }
                break;
            case RIGHT_TO_LEFT:
                mainLayout.scrollTo(currentX, 0);
                currentX = currentX + scrollSize;
                if (currentX >= viewWidth) {
                    stopScroll();//这个方法不再向屏幕滚入view
                    setVisibility(GONE);
                }
                if (currentX >= viewWidth - screenWidth && ! isFinish) {
                    isFinish = true;
                    if(listener != null){
                        listener.onFinishShow();
                    }
                }
                break;
        }



        postDelayed(this, scrollSpeed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isStart) {
            // advance one scroll step at most once per scrollSpeed milliseconds
            if (System.currentTimeMillis() - start_time >= scrollSpeed) {
                start_time = System.currentTimeMillis();
                switch (scrollDirection){
                    case LEFT_TO_RIGHT:
                        mainLayout.scrollTo(currentX, 0);
                        --currentX;
                        if ( - currentX >= screenWidth) {
                            mainLayout.scrollTo(viewWidth,0);
                            currentX = viewWidth;
                        }
                        break;
                    case RIGHT_TO_LEFT:
                        mainLayout.scrollTo(currentX, 0);
                        currentX = currentX + scrollSize;
                        if (currentX >= viewWidth) {
                            stopScroll();//这个方法不再向屏幕滚入view
                            setVisibility(GONE);
                        }
                        // Fires once per pass, when the content's end reaches the screen's right
                        // edge: with viewWidth 1500, screenWidth 1080 and scrollSize 2 it fires
                        // once the offset reaches 420, and the view hides at 1500.
                        if (currentX >= viewWidth - screenWidth && ! isFinish) {
                            isFinish = true;
                            if(listener != null){
                                listener.onFinishShow();
                            }
                        }
                        break;
                }
            }
        }
        // Runs on every draw even while stopped, keeping frames coming so the time check above
        // runs each frame; at 60 fps and scrollSpeed 50 a step lands about every third frame.
        invalidate();
    }

    public void setOnFinishShowListener(
            OnFinishShowListener listener) {
        this.listener = listener;
    }

    public interface OnFinishShowListener {
        /**
         * Called once the end of the content has scrolled into view.
         */
        void onFinishShow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
