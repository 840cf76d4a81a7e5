/*
 * Plays a looping pulse on one view: scale grows from 0.9 to 1.3 on both axes while alpha drops
 * from 1 to 0.8. Each cycle takes 900 ms with linear timing. isStopAnimation is true while idle.
 * startAnimation first cancels any running set, and cancelling restores scale and alpha to 1.
 */
package com.melrivel.callkit.page.random.ui.wait;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class SingleRandomWaitAnimation {
    /**
     * Applied to the AnimatorSet, which overrides the duration of each child animator.
     */
    private final int BREATH_INTERVAL_TIME = 900;
    private ObjectAnimator anim1;
    private ObjectAnimator anim2;
    private ObjectAnimator anim3;
    private AnimatorSet animSet;
    /**
     * Starts true so the first startAnimation skips the cancel step.
     */
    private boolean isStopAnimation = true;
    private boolean is_finish = false;

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    /**
     * Dropping animSet after the cancel means a second call does nothing more than set the flag.
     */
    public void stopAnimation() {
        isStopAnimation = true;
        if(animSet != null){
            animSet.cancel();
            animSet = null;
        }
    }

    public SingleRandomWaitAnimation() {
        isStopAnimation = true;
    }

    public void startAnimation(final View view) {
        if (!isStopAnimation) {
            stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    /**
     * 生成缩放动画
     */
    private void setAnimOut(View view) {
        anim1 = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{0.9f, 1.3f});
        anim1.setRepeatCount(Animation.INFINITE);
        anim2 = ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{0.9f, 1.3f});
        anim2.setRepeatCount(Animation.INFINITE);
        anim3 = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{1f, 0.8f});
        anim3.setRepeatCount(Animation.INFINITE);
    }

    private void startPlay(final View view) {
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2, anim3);
        animSet.start();
        // The listener is attached after start(). Since all three children repeat without end, the
        // end and cancel callbacks only come from cancel().
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a cancel the flag is already true, so this repeats the reset done in
                // onAnimationCancel.
                if (isStopAnimation) {
                    isStopAnimation = true;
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

        });
    }
}
