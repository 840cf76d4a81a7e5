/*
 * Runs an endless pulse on a caller-supplied View, scaling it between 95% and 100% on both axes in
 * 900 ms cycles. A caller passes the view to startAnimation. That call cancels any running set,
 * builds fresh scale animators and plays them together in one AnimatorSet. The isStopAnimation
 * flag is shared by the start and stop calls and by the set's listener, which puts scale and alpha
 * back to 1 when the set is cancelled.
 */
package com.android.baselibrary.widget.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HomeGirlAnimation {

    private ObjectAnimator scaleXAnim;
    private ObjectAnimator scaleYAnim;
    private ObjectAnimator alphaAnim;
    private AnimatorSet animSet;
    /**
     * Duration in milliseconds given to the whole set, which applies it to each child, so every
     * repeat of each animator lasts 900 ms.
     */
    private final int BREATH_INTERVAL_TIME = 900;
    /**
     * True while no loop is running; it starts true so the first startAnimation call skips the
     * cancel step.
     */
    private boolean isStopAnimation = true;
    private boolean is_finish = false;
    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public HomeGirlAnimation() {
        this.isStopAnimation = true;
    }

    /**
     * Nulling animSet after cancel means a later stop call finds nothing to cancel and only sets
     * the flag again.
     */
    public void stopAnimation() {
        this.isStopAnimation = true;
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(final View view) {
        if (!isStopAnimation) {
            stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    private void setAnimOut(View view) {

         // Four keyframes split each 900 ms pass into three equal 300 ms segments under the linear
         // interpolator: grow from 0.95 to 1.0, hold at full size, then shrink back.
         scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",
                0.95f, 1.0f, 1.0f, 0.95f);
        // With INFINITE repeats the set never ends by itself, so the loop stops through cancel.
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);

        scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",
                0.95f, 1.0f, 1.0f, 0.95f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);


    }

    private void startPlay(final View view) {
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(scaleXAnim, scaleYAnim);

        animSet.start();
        // The listener captures view, so the reset applies to the same view that was animated.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                if(isStopAnimation)
                {
                    isStopAnimation = true;
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Restores normal size and opacity instead of leaving the view wherever the loop
                // was cut off.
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
