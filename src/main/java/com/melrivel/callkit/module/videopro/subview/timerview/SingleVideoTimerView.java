/*
 * Wraps a countdown widget and turns its finish event into one callback to the host.
 * startVideoProTimer sets the isStartTimer flag and starts the countdown; closeVideoProTimer and
 * recycle clear the flag before stopping or releasing it. onFinish forwards only while the flag is
 * set, so a finish that arrives after close or recycle is dropped.
 */
package com.melrivel.callkit.module.videopro.subview.timerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.baselibrary.widget.countdown.VideoCountDownView;
import com.melrivel.callkit.R;

public class SingleVideoTimerView extends LinearLayout implements VideoCountDownView.CountDownListener{

    private VideoCountDownView mCountDown;
    private boolean isStartTimer = false;
    public interface SingleVideoTimerViewLisenter{
        void onTimerCountDownLisenter();
    }

    public SingleVideoTimerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_pro_timer_layout,this);
        init();
    }

    public SingleVideoTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_pro_timer_layout,this);
        init();
    }


    /**
     * Registers this view as the countdown's listener; it must run after the inflate so that the
     * countdown child exists.
     */
    public void init(){
        mCountDown = findViewById(R.id.video_pro_count_down);
        mCountDown.setCountDownListener(this);
    }

    public SingleVideoTimerViewLisenter iSingleVideoTimerViewLisenter;

    public void setiSingleVideoTimerViewLisenter(SingleVideoTimerViewLisenter lisenter){
        iSingleVideoTimerViewLisenter = lisenter;
    }

    public void startVideoProTimer(){
        isStartTimer = true;
        if(mCountDown != null){
            // The duration is fixed at 10 * 1000 = 10000; callers cannot pass another length.
            mCountDown.startCountDown(10*1000L);
        }

    }

    public void pauseVideoProTimer(){
        if(mCountDown != null){
            mCountDown.puaseCountDown();
        }

    }

    public void resumeVideoProTimer(){
        if(mCountDown != null){
            mCountDown.resumeCountDown();
        }

    }

    public void closeVideoProTimer(){
        isStartTimer = false;
        if(mCountDown != null){
            mCountDown.stopCountDown();
        }

    }

    public void recycle(){
        isStartTimer = false;
        if(mCountDown != null){
            mCountDown.recycle();
        }
    }

    /**
     * Both the flag and the listener are checked, so nothing happens when no listener has been
     * set.
     */
    @Override
    public void onFinish() {
        if(isStartTimer){
            if(iSingleVideoTimerViewLisenter != null){
                iSingleVideoTimerViewLisenter.onTimerCountDownLisenter();
            }
        }
    }
}
