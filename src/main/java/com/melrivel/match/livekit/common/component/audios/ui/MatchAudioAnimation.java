/*
 * Plays a one-shot pulse on a view that grows from 0.9 to 1.3 times its size while fading from
 * 0.85 alpha to transparent over 900 ms at a linear rate. startAnimation builds a new AnimatorSet
 * on each call. The set's listener reports the end or cancel to an optional listener with the
 * target id, then sets isStopAnimation back to true, so callers can poll it to know whether a
 * pulse is running.
 */
package com.melrivel.match.livekit.common.component.audios.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class MatchAudioAnimation {
    private final int BREATH_INTERVAL_TIME = 900;
    private MatchAudioAnimationLisenter iGradintAnimationLisenter;
    private String mTargetId;

    public void setGradintAnimationLisenter(MatchAudioAnimationLisenter iGradintAnimationLisenter) {
        this.iGradintAnimationLisenter = iGradintAnimationLisenter;
    }

    /**
     * Starts true, is set false by startAnimation, and becomes true again on end, cancel or
     * stopAnimation.
     */
    boolean isStopAnimation = true;

    ObjectAnimator anim1;
    ObjectAnimator anim2;
    ObjectAnimator anim3;
    AnimatorSet animSet;

    public MatchAudioAnimation(){
        isStopAnimation = true;
    }

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    /**
     * Cancelling a running AnimatorSet makes Android call onAnimationCancel and then
     * onAnimationEnd, so the listener gets onCancel followed by onEnd.
     */
    public void stopAnimation() {
        isStopAnimation = true;
        if(animSet != null){
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(View dismissLayout,String targetId) {
        // The id is stored on the instance, so callbacks from an earlier, still-running set report
        // the latest id; that set is not cancelled here.
        this.mTargetId = targetId;
        isStopAnimation = false;
        startPlay(dismissLayout);
    }

    private void setAnimOut(View indicatorView) {
        anim1 = ObjectAnimator.ofFloat(indicatorView, "scaleX", 0.9f, 1.3f);
        anim2 = ObjectAnimator.ofFloat(indicatorView, "scaleY", 0.9f, 1.3f);
        anim3 = ObjectAnimator.ofFloat(indicatorView, "alpha", 0.85f, 0.0f);
    }

    private void startPlay(View indicatorView) {
        animSet = new AnimatorSet();
        setAnimOut(indicatorView);
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (iGradintAnimationLisenter != null) {
                    iGradintAnimationLisenter.onEnd(mTargetId);
                }
                isStopAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                if (iGradintAnimationLisenter != null) {
                    iGradintAnimationLisenter.onCancel(mTargetId);
                }
                isStopAnimation = true;
            }
        });
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1,anim2,anim3);
        animSet.start();
    }
    public interface MatchAudioAnimationLisenter {
        void onEnd(String targetId);
        void onCancel(String targetId);
    }

}
