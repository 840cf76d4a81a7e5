/*
 * Runs an endless breathing effect on a caller-supplied View, scaling it between 75% and 100%
 * while fading its alpha between 0.32 and 0.1, in 1500 ms cycles. startAnimation cancels any
 * running set, builds three animators and plays them together in one AnimatorSet. The
 * isStopAnimation flag is shared by the start and stop calls and by the set's listener, which
 * restores scale and alpha to 1 on cancel.
 */
package com.android.baselibrary.widget.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HomeGirlIncomeAnimation {

    private ObjectAnimator scaleXAnim;
    private ObjectAnimator scaleYAnim;
    private ObjectAnimator alphaAnim;
    private AnimatorSet animSet;
    /**
     * Four keyframes over 1500 ms give three segments of 500 ms each: grow, hold, shrink.
     */
    private final int BREATH_INTERVAL_TIME = 1500;
    private boolean isStopAnimation = true;
    private boolean is_finish = false;
    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public HomeGirlIncomeAnimation() {
        this.isStopAnimation = true;
    }

    /**
     * The flag is set before cancel, so it is already true when the cancel callback runs and when
     * the later end callback checks it.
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

         // Scale and alpha move in opposite directions: while the view grows from 0.75 to 1.0, its
         // alpha falls from 0.32 to 0.1. Both then hold, and both return together.
         scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",
                0.75f, 1.0f, 1.0f, 0.75f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);

        scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",
                0.75f, 1.0f, 1.0f, 0.75f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

         alphaAnim = ObjectAnimator.ofFloat(view, "alpha",
                0.32f, 0.1f, 0.1f, 0.32f);
        // Each animator repeats forever, so the set only stops through stopAnimation or another
        // startAnimation call.
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

    }

    private void startPlay(final View view) {
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        // All three share the set's duration and start together, so their keyframes stay aligned
        // on every repeat.
        animSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);

        animSet.start();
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
                // Alpha goes back to 1, not to the 0.32 starting value, so after stopping the view
                // is fully opaque.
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
