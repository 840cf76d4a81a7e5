/*
 * Drives an endless breathing pulse on any View it is given. The view scales between 0.9 and 1.31
 * of its size while its alpha fades, all inside one AnimatorSet that restarts every 900 ms.
 * startAnimation builds fresh animators through startPlay and setAnimOut, and stopAnimation
 * cancels the set. The isStopAnimation flag is shared by these calls and by the set's listener,
 * which puts scale and alpha back to 1 when the pulse ends.
 */
package com.android.baselibrary.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HomeRecommedAnimation {
    private ObjectAnimator anim1, anim2, anim3, anim4;
    private AnimatorSet animSet;
    /**
     * Applied to the whole set, so it overrides each child's own duration and each cycle runs 900
     * ms.
     */
    private final int BREATH_INTERVAL_TIME = 900;
    /**
     * Starts true so the first startAnimation does not try to cancel a set that does not exist
     * yet.
     */
    private boolean isStopAnimation = true;
    private boolean is_finish = false;

    public HomeRecommedAnimation() {
        isStopAnimation = true;
    }

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public void stopAnimation() {
        // Set before cancelling so the end callback that the cancel triggers sees the stopped
        // state and resets the view.
        isStopAnimation = true;
        if (animSet != null) {
            animSet.cancel();
            // Dropping the reference makes a second stop call do nothing.
            animSet = null;
        }
    }

    public void startAnimation(View view) {
        // Cancels any pulse in progress first, so two sets never drive the same view at once.
        if (!isStopAnimation) {
            stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    /**
     * anim1, anim2 : 放大
     * anim3, anim4 : 渐隐
     */
    private void setAnimOut(View view) {
        anim1 = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{0.9f, 1.31f});
        // A repeat count of -1 repeats without end, so the set finishes only when it is cancelled.
        anim1.setRepeatCount(-1);
        anim2 = ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{0.9f, 1.31f});
        anim2.setRepeatCount(-1);
        anim3 = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{1f, 0.7f});
        anim3.setRepeatCount(-1);
        anim4 = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0.7f, 0f});
        anim4.setRepeatCount(-1);
    }

    private void startPlay(final View view) {
        // A new set is built on every start because the previous one was cancelled and released in
        // stopAnimation.
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2, anim3, anim4);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isStopAnimation) {
                    isStopAnimation = true;
                    // Restores full size and opacity so a stopped view is not left mid-pulse.
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
