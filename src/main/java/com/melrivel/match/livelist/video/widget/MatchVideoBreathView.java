/*
 * Frame container that runs the breathing scale-and-fade loop on itself, with a started flag so
 * that repeated start calls do not launch the loop twice.
 */
package com.melrivel.match.livelist.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MatchVideoBreathView extends FrameLayout {

    /**
     * 呼吸状态
     */
    private boolean isStart = false;
    private MatchVideoListTopAnimation mMatchVideoListTopAnimation;


    public MatchVideoBreathView(Context context) {
        super(context);
        initUI();
    }

    public MatchVideoBreathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }



    private void initUI(){
        mMatchVideoListTopAnimation = new MatchVideoListTopAnimation();
    }


    public  MatchVideoListTopAnimation startAnimation() {
        // Only the first call after construction or after stopAnimation starts the loop; later
        // calls just return the current animation object.
        if(!isStart) {
            isStart = true;
            if (mMatchVideoListTopAnimation==null){
                mMatchVideoListTopAnimation = new MatchVideoListTopAnimation();
            }
            mMatchVideoListTopAnimation.startAnimation(this);
        }

        return mMatchVideoListTopAnimation;
    }

    public void stopAnimation(){
        isStart = false;
        if (mMatchVideoListTopAnimation!=null) {
            mMatchVideoListTopAnimation.stopAnimation();
            // Dropping the instance means the next start builds a fresh one whose stop flag is
            // unset.
            mMatchVideoListTopAnimation = null;
        }
    }

}
