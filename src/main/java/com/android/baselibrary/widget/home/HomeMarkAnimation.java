/*
 * Plays an endless ripple on a caller-supplied View. In each 900 ms pass the view grows from 90%
 * to 130% while fading from 0.85 alpha to fully transparent. startAnimation cancels any running
 * set, builds the three animators and plays them together in one AnimatorSet. The isStopAnimation
 * flag is shared by the start and stop calls and by the set's listener, which restores scale and
 * alpha to 1 on cancel.
 */
package com.android.baselibrary.widget.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HomeMarkAnimation {

    private ObjectAnimator scaleXAnim;
    private ObjectAnimator scaleYAnim;
    private ObjectAnimator alphaAnim;
    private AnimatorSet animSet;
    /**
     * Milliseconds for one ripple pass; the set gives this duration to every child animator.
     */
    private final int BREATH_INTERVAL_TIME = 900;
    private boolean isStopAnimation = true;
    private boolean is_finish = false;
    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public HomeMarkAnimation() {
        this.isStopAnimation = true;
    }

    /**
     * The flag is set before cancel, so the cancel callback and the later end callback both see a
     * stopped state.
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

         // Two keyframes give a single linear ramp. Under the default RESTART repeat mode, the
         // scale jumps back to 0.9 at each repeat, so the loop is a series of outward ripples
         // rather than a grow-and-shrink.
         scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",
                0.9f, 1.3f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);

        scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",
                0.9f, 1.3f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

         // Alpha reaches 0 just as the scale reaches 1.3, so the jump back to 0.9 happens while
         // the view is invisible. At 450 ms the scale is 1.1 and the alpha 0.425.
         alphaAnim = ObjectAnimator.ofFloat(view, "alpha",
                0.85f, 0f);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

    }

    private void startPlay(final View view) {
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        // Sharing one duration and start time keeps the fade and the growth in step on every
        // repeat.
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
                // The view is left at normal size and full opacity, rather than frozen partway
                // through a ripple.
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
