/*
 * A banner that wraps a ViewFlipper of HomeScrollAdItem rows and advances it on a timer. A single
 * AnimRunnable posted on this view shows the next row with in and out animations and reposts
 * itself. isStarted and isDetachedFromWindow control when it may run: attaching to the window
 * restarts the cycle and detaching stops it. Item clicks go up through
 * HomeScrollAdContainerListener.
 */
package com.lanvelor.module.home.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.lanvelor.R;
import com.melrivel.common.entity.home.HomeScrollAdBean;

import java.util.List;

public class HomeScrollAdContainer extends RelativeLayout{

    private final ViewFlipper mViewFlipper;
    // 动画播放间隔
    private final int mInterval = 8000;
    // 动画播放时长
    private final int animDuration = 1500;

    private final int inAnimResId = R.anim.home_banner_anim_bottom_in;
    private final int outAnimResId = R.anim.home_banner_anim_top_out;

    /**
     * The same instance is used for every post, so removeCallbacks in stopViewAnimator can cancel
     * the pending run.
     */
    private final AnimRunnable mRunnable;
    // 是否在轮询
    private boolean isStarted;
    // 是否已从窗口分离
    private boolean isDetachedFromWindow;
    private HomeScrollAdContainerListener listener;

    public HomeScrollAdContainer(Context context) {
        this(context, null);
    }

    public HomeScrollAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRunnable = new AnimRunnable();
        /*------初始化ViewFlipper------*/
        mViewFlipper = new ViewFlipper(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewFlipper.setLayoutParams(lp);
        addView(mViewFlipper);
        // The timer is set at construction. The later onAttachedToWindow call finds isStarted
        // already true and posts nothing more.
        startViewAnimator();
    }

    public void setListener(HomeScrollAdContainerListener listener){
        this.listener = listener;
    }

    private class AnimRunnable implements Runnable {
        @Override
        public void run() {
            // A run that fires after stopping only clears state and does not flip.
            if (!isStarted)
                stopViewAnimator();
            else {
                setInAndOutAnimation(inAnimResId, outAnimResId);
                mViewFlipper.showNext();
                // The next flip comes 9500 ms later, 8000 ms of rest plus the 1500 ms animation.
                // The first flip comes 8000 ms after starting.
                postDelayed(this, mInterval + animDuration);
            }
        }
    }

    public void stopViewAnimator() {
        if (isStarted) {
            removeCallbacks(mRunnable);
            isStarted = false;
        }
    }

    public void startViewAnimator() {
        // Both guards keep a second runnable from being queued and stop a detached view from
        // scheduling work.
        if (!isStarted && !isDetachedFromWindow) {
            isStarted = true;
            postDelayed(mRunnable, mInterval);
        }
    }

    private void setInAndOutAnimation(int inAnimResId, int outAnimResId) {
        // The animations are reloaded on each flip and each is given the animDuration length.
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        in.setDuration(animDuration);
        mViewFlipper.setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        out.setDuration(animDuration);
        mViewFlipper.setOutAnimation(out);
    }

    public void setItems(List<HomeScrollAdBean.HomeScrollAdItemBean> items) {
        // Rebuilds all rows. The timer keeps its own schedule and carries on with the new
        // children.
        mViewFlipper.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            HomeScrollAdItem item = new HomeScrollAdItem(getContext());
            item.showInfo(items.get(i));
            // Each row reports its own bean, which is passed on only when a container listener is
            // set.
            item.setListener(new HomeScrollAdItem.HomeScrollAdItemListener() {
                @Override
                public void onClickItem(HomeScrollAdBean.HomeScrollAdItemBean item) {
                    if(listener != null){
                        listener.onClickScrollItem(item);
                    }
                }
            });
            mViewFlipper.addView(item, i);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before stopping so that startViewAnimator will not restart until the view is
        // attached again.
        isDetachedFromWindow = true;
        stopViewAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachedFromWindow = false;
        startViewAnimator();
    }

    public interface HomeScrollAdContainerListener{
        void onClickScrollItem(HomeScrollAdBean.HomeScrollAdItemBean item);
    }
}
