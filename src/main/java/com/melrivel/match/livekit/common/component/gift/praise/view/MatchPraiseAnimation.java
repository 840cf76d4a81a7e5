/*
 * Plays a 200ms pop on a view: it grows from 75% to full size on both axes while sliding from an
 * offset back to its own place. All four animators run together at a linear rate. isStopAnimation
 * is false while the pop runs and turns true when it ends, is cancelled or stopAnimation is
 * called.
 */
package com.melrivel.match.livekit.common.component.gift.praise.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

public class MatchPraiseAnimation {

    public boolean isStopAnimation = true;
    private ObjectAnimator anim1 , anim2 , anim3 , anim4;
    private AnimatorSet animSet;
    private float scale ;
    private float translation;

    public MatchPraiseAnimation() {
        isStopAnimation = true;
        scale = 0.75f;
        // The offset is half the size lost when a 106dp box shrinks to 75%: (1 - 0.75) × 106 / 2 =
        // 13.25dp, converted to pixels.
        translation = ScreenUtils.dip2px(BaseApplication.getInstance() , ((1 - scale) * 106) / 2);
    }

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public void stopAnimation() {
        isStopAnimation = true;
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
    }

    /**
     * Cancels a pop still in progress, so a fast second tap restarts it from the small size.
     */
    public void startAnimation(View mContentView) {
        if (animSet != null) {
            animSet.cancel();
        }
        isStopAnimation = false;
        animSet = new AnimatorSet();
        setAnimOut(mContentView);
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2, anim3, anim4);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStopAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void setAnimOut(View mContentView) {

        // Positive x and y offsets start the view shifted right and down, then move it back to 0.
        anim1 = ObjectAnimator.ofFloat(mContentView, "scaleX", scale, 1);
        anim2 = ObjectAnimator.ofFloat(mContentView, "scaleY", scale, 1);
        anim3 = ObjectAnimator.ofFloat(mContentView, "translationX", translation, 0F);
        anim4 = ObjectAnimator.ofFloat(mContentView, "translationY", translation, 0F);
    }
}
