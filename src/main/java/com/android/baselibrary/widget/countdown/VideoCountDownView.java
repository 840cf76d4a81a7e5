/*
 * Wraps a circular progress view, inflated from count_down_view, as a countdown. startCountDown
 * fills it from 0 to 100 over the given milliseconds, and the pause, resume and stop methods
 * forward to the progress view. When the progress view calls back downFinish, the registered
 * CountDownListener gets onFinish. The view registers itself as the progress listener during
 * construction, so a CountDownListener only has to be set before the countdown ends.
 */
package com.android.baselibrary.widget.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.R;

/**
 * 倒计时
 */
public class VideoCountDownView extends LinearLayout implements CircleProgressView.CircleProgressListener{
    /**
     * Assigned in init, which all four constructors call; the null checks below cover the case
     * where the layout has no view with this id.
     */
    private CircleProgressView time_progress;
    public VideoCountDownView(Context context) {
        super(context);
        this.init(context);
    }

    public VideoCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // With a null root the inflated view keeps no layout params from its XML root, so addView
        // below gives it LinearLayout's default params.
        View view  = LayoutInflater.from(context).inflate(R.layout.count_down_view,null);
        time_progress = (CircleProgressView)view.findViewById(R.id.time_progress);
        time_progress.setProgressListener(this);
        this.addView(view);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(long downTime){
        if (null != time_progress){
            // Reset to 0 first so a restart animates from empty. The fill then runs to 100 over
            // downTime ms, whatever state it was in before.
            time_progress.setProgress(0);
            time_progress.setProgress(100,downTime);
        }
    }

    /**
     * 暂停倒计时
     */
    public void puaseCountDown(){
        if (null != time_progress){
            time_progress.onPause();
        }
    }

    /**
     * 恢复倒计时
     */
    public void resumeCountDown(){
        if (null != time_progress){
            time_progress.onResume();
        }
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown(){
        if (null != time_progress){
            time_progress.stopProgerss();
        }
    }

    /**
     * Does the same as stopCountDown, stopping the progress view; the CountDownListener stays set.
     */
    public void recycle(){
        if (null != time_progress){
            time_progress.stopProgerss();
        }
    }

    @Override
    public void downFinish() {
        if (null != listener){
            listener.onFinish();
        }

    }

    public void setCountDownListener(CountDownListener listener){
        this.listener = listener;
    }

    private CountDownListener listener;
    public interface CountDownListener{
        void onFinish();
    }
}
