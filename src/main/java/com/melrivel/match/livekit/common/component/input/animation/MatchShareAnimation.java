/*
 * Plays a one-shot attention animation on a share icon. The icon shrinks and fades out, swaps to
 * an animated-share image and grows back. It then swings left and right, shrinks out again, swaps
 * back to the normal share image and grows in. A single AnimatorSet chains the steps, and
 * setAnimOut rebuilds every animator for the given view on each startAnimation. The flag is false
 * from startAnimation until the set ends or is cancelled, and callers can read it through
 * isStopAnimation(). The view passed in must be an ImageView, because the end listeners cast it to
 * swap the drawable.
 */
package com.melrivel.match.livekit.common.component.input.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melrivel.match.R;

/**
 * 分享按钮动画
 */
public class MatchShareAnimation {

    /**
     * All of these are rebuilt by setAnimOut on each start and point at the view passed to that
     * call; they stay null until the first start.
     */
    ObjectAnimator zoom, zoom2, zoom_out, zoom_out2, anim1,anim2,anim3,anim4,anim5,anim6,anim7,anim8;

    /**
     * Base step in milliseconds for the swing: the first and last swings take one step (300 ms)
     * and the six middle swings take two (600 ms), since they cover 120 degrees instead of 60.
     */
    private final int BREATH_INTERVAL_TIME=300;

    /**
     * Holds the sequence built by the latest start; set to null by stopAnimation, so a second stop
     * does nothing.
     */
    AnimatorSet animSet;

    /**
     * Starts true so a fresh instance reports idle before any run.
     */
    boolean isStopAnimation=true;

    public MatchShareAnimation(){
        this.isStopAnimation=true;
    }

    public boolean isStopAnimation(){
        return isStopAnimation;
    }

    /**
     * Cancelling the set fires its cancel and end callbacks, which also set the flag; the view
     * keeps whatever scale, alpha, rotation and image it had at that moment.
     */
    public void stopAnimation(){
        this.isStopAnimation=true;
        if(animSet!=null){
            animSet.cancel();
            animSet=null;
        }
    }

    /**
     * The flag is not consulted here, and a set that is already running is not cancelled; the new
     * set simply replaces the animSet reference.
     */
    public void startAnimation(View view) {
        this.isStopAnimation=false;
        startPlay(view);
    }

    private void setAnimOut(View view){
        // First step is a 200 ms shrink to zero with a fade out; its end listener swaps in the
        // animated share icon while the view is invisible, so the swap cannot be seen.
        zoom = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(200);

        zoom.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ImageView)view).setImageResource(R.mipmap.ic_share_animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Grows the swapped image back to full size and opacity over 200 ms.
        zoom2 = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0F),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f)).setDuration(200);

        zoom2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Swing sequence: 0 to -60, then six 600 ms swings between -60 and 60, then -60 back to 0,
        // totalling 300 + 6*600 + 300 = 4200 ms and ending level.
        anim1 = ObjectAnimator.ofFloat(view,"rotation",0,-60);
        anim1.setDuration(BREATH_INTERVAL_TIME);

        anim2 = ObjectAnimator.ofFloat(view,"rotation",-60,60);
        anim2.setDuration(BREATH_INTERVAL_TIME*2);

        anim3 = ObjectAnimator.ofFloat(view,"rotation",60,-60);
        anim3.setDuration(BREATH_INTERVAL_TIME*2);

        anim4 = ObjectAnimator.ofFloat(view,"rotation",-60,60);
        anim4.setDuration(BREATH_INTERVAL_TIME*2);

        anim5 = ObjectAnimator.ofFloat(view,"rotation",60,-60);
        anim5.setDuration(BREATH_INTERVAL_TIME*2);

        anim6 = ObjectAnimator.ofFloat(view,"rotation",-60,60);
        anim6.setDuration(BREATH_INTERVAL_TIME*2);

        anim7 = ObjectAnimator.ofFloat(view,"rotation",60,-60);
        anim7.setDuration(BREATH_INTERVAL_TIME*2);

        anim8 = ObjectAnimator.ofFloat(view,"rotation",-60,0);
        anim8.setDuration(BREATH_INTERVAL_TIME);

        // The closing pair mirrors the opening pair but restores the normal room share icon at the
        // invisible midpoint.
        zoom_out = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(200);

        zoom_out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ImageView)view).setImageResource(R.mipmap.icon_room_share);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        zoom_out2 = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0F),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f)).setDuration(200);

        zoom_out2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    private void startPlay(View view) {

        animSet = new AnimatorSet();

        // 分享按钮抖动动画
        setAnimOut(view);

        animSet.setInterpolator(new LinearInterpolator());
        // Order matters: each image swap relies on its zoom-out running directly before the
        // matching zoom-in. A full run lasts 200*4 + 4200 = 5000 ms.
        animSet.playSequentially(zoom, zoom2, anim1,anim2,anim3,anim4,anim5,anim6,anim7,anim8,zoom_out,zoom_out2);
        animSet.start();

        // Registered after start(), which works here because only the end and cancel callbacks do
        // anything and they arrive later; the start callback is empty.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isStopAnimation=true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isStopAnimation=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
