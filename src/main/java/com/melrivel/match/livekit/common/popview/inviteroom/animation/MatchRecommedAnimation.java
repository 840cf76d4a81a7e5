/*
 * Pulses a given view. scaleX and scaleY grow from 0.9 to 1.31 while alpha drops from 1 through
 * 0.7 to 0, all linear over 900 ms and repeating without end. startAnimation builds a new
 * AnimatorSet each time, and stopAnimation cancels it; the cancel callback puts scale and alpha
 * back to 1. The isStopAnimation flag records whether a set is running and is shared by the public
 * methods and the listener.
 */
package com.melrivel.match.livekit.common.popview.inviteroom.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class MatchRecommedAnimation {
    /**
     * In milliseconds. AnimatorSet.setDuration applies this value to every child animator,
     * overriding their own durations.
     */
    private final int BREATH_INTERVAL_TIME = 900;

    private boolean isStopAnimation = true;
    private ObjectAnimator scaleXAnim;
    private ObjectAnimator scaleYAnim;
    private ObjectAnimator alphaInAnim;
    private ObjectAnimator alphaOutAnim;
    private AnimatorSet animSet;
    private boolean is_finish = false;


    public MatchRecommedAnimation() {
        this.isStopAnimation = true;
    }

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    /**
     * The flag is set before cancel(), so the end callback that follows cancellation sees the
     * animation as stopped. The set is dropped so that the next start creates a new one.
     */
    public void stopAnimation(){
        isStopAnimation = true;
        if(animSet != null){
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(final View view){
        // Stops any running set first, so only one set drives the view at a time.
        if(!isStopAnimation){
            stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    private void setAnimOut(View view){
        // Every animator repeats infinitely, so the set never ends by itself; only cancel() ends
        // it.
        scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.31f);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);

        scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.31f);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        
        alphaInAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.7f, 0f);
        alphaInAnim.setRepeatCount(ObjectAnimator.INFINITE);
        
        alphaOutAnim = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0f);
        alphaOutAnim.setRepeatCount(ObjectAnimator.INFINITE);
    }

    private void startPlay(final View view){
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        // Only the two scale animators and the first alpha animator are played.
        animSet.playTogether(scaleXAnim, scaleYAnim,alphaInAnim);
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
                if(isStopAnimation){
                    isStopAnimation = true;
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setAlpha(1);
                }
            }
            
            // Restores scale 1 and full opacity, so stopping mid-cycle leaves the view at its
            // normal appearance.
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(1);
                isStopAnimation = true;
            }
        });
    }
}
