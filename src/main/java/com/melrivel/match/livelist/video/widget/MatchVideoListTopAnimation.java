/*
 * Drives a repeating breath effect on a view. Each phase is a 900 ms linear AnimatorSet,
 * alternating between growing to 1.05 scale with alpha 0.9 and returning to 1.0 scale and full
 * alpha, so one full breath takes 1.8 s. When a phase ends, its listener starts the next one, so
 * the loop keeps running until stopAnimation sets the stop flag.
 */
package com.melrivel.match.livelist.video.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoListTopAnimation {
    private final int BREATH_INTERVAL_TIME = 900;
    AnimatorSet animSet;
    ObjectAnimator anim1;
    ObjectAnimator anim2;
    ObjectAnimator anim3;
    ObjectAnimator anim4;
    ObjectAnimator anim6;
    ObjectAnimator anim7;

    boolean isStopAnimation = false;

    private List<String> positionList = new ArrayList<>();

    public MatchVideoListTopAnimation() {
        isStopAnimation = false;
    }

    public void stopAnimation() {
        // The flag is set before cancel because cancelling an AnimatorSet also fires
        // onAnimationEnd, and that callback would otherwise start another phase.
        isStopAnimation = true;
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(View view) {
        if (animSet == null) {
            isStopAnimation = false;
            startPlay(view, false);
        }else{
            startPlay(view, false);
        }
    }


    /**
     * Chooses the next phase and is not reset by stop, so a restart carries on from whichever
     * direction comes next.
     */
    private boolean isUp = true;

    private void setAnimOut(View view) {
        anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f);
        anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f);
        anim6 = ObjectAnimator.ofFloat(view, "alpha", 1f, .9f);
    }

    private void setAnimIn(View view) {
        anim3 = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1.0f);
        anim4 = ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 1.0f);
        anim7 = ObjectAnimator.ofFloat(view, "alpha", .9f, 1f);
    }

    private void startPlay(final View view, boolean isRepeat) {
        if (isStopAnimation) {
            return;
        }
        // Fresh animators are built for every phase with fixed start values of 1 or 1.05, so each
        // phase begins from those values rather than the view's current scale.
        animSet = new AnimatorSet();
        setAnimOut(view);
        setAnimIn(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        if (isUp) {
            animSet.playTogether(anim1, anim2, anim6);
            isUp = false;
        } else {
            animSet.playTogether(anim3, anim4, anim7);
            isUp = true;
        }
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startAnimation(view, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void startAnimation(View view,boolean isRepeat) {
        startPlay(view, isRepeat);
    }
}
