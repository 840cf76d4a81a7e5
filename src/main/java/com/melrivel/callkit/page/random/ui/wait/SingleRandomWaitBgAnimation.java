/*
 * Drifts one view slowly back and forth: horizontally from -136 dp to +136 dp and back, and
 * vertically between the view's top plus 20 dp and minus 20 dp. Both paths take 16 seconds per
 * cycle and repeat without end. It follows the same start and stop rules as the pulse animation,
 * except that cancelling leaves the view at its last translation instead of resetting it.
 */
package com.melrivel.callkit.page.random.ui.wait;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.android.baselibrary.util.ScreenUtils;

public class SingleRandomWaitBgAnimation {
    private final int BREATH_INTERVAL_TIME = 16000;
    private ObjectAnimator anim1;
    private ObjectAnimator anim2;
    private AnimatorSet animSet;
    private boolean isStopAnimation = true;
    private boolean is_finish = false;

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public void stopAnimation() {
        isStopAnimation = true;
        if(animSet != null){
            animSet.cancel();
            animSet = null;
        }
    }

    public SingleRandomWaitBgAnimation() {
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
     * 生成平移动画
     */
    private void setAnimOut(View view) {
        // Read once when the animators are built. For a view not yet laid out this is 0, so Y
        // moves between +20 dp and -20 dp.
        int top = view.getTop();
        anim1 = ObjectAnimator.ofFloat(view, "translationX",
                new float[]{-ScreenUtils.dip2px(view.getContext(), 136), ScreenUtils.dip2px(view.getContext(), 136), -ScreenUtils.dip2px(view.getContext(), 136)});
        anim1.setRepeatCount(Animation.INFINITE);
        anim1.setDuration(BREATH_INTERVAL_TIME);
        anim2 = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{top + ScreenUtils.dip2px(view.getContext(), 20), top - ScreenUtils.dip2px(view.getContext(), 20), top + ScreenUtils.dip2px(view.getContext(), 20)});
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setDuration(BREATH_INTERVAL_TIME);
    }

    private void startPlay(final View view) {
        animSet = new AnimatorSet();
        setAnimOut(view);
        // Set on the AnimatorSet as well as on each child, so every child runs 16000 ms per pass.
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Nothing is reset on end or cancel, so a later startAnimation jumps the view to
                // the first keyframe.
                if (isStopAnimation) {
                    isStopAnimation = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isStopAnimation = true;
            }

        });
    }
}
