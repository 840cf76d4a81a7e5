/*
 * Calls the listener every 500 ms on a background daemon Timer while started. The task holds its
 * callback only through a WeakReference, so this class keeps a strong reference to it in
 * mTaskListener to keep it from being collected. Stopping cancels both the task and the Timer, and
 * the next start builds new ones.
 */
package com.garsatix.uikit.audio.timer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */
public class InfoAudioCountDownTimer {

    private Timer mAudioTimer;
    private AudioTimerTask mAudioTimerTask;
    private final InfoAudioCountDownTimerListener infoAudioCountDownTimerListener;
    /**
     * Strong reference that keeps the wrapper alive while the task's WeakReference points at it.
     */
    private InfoAudioCountDownTimerListener mTaskListener;
    public boolean isStart = false;

    public InfoAudioCountDownTimer(InfoAudioCountDownTimerListener infoAudioCountDownTimerListener) {
        this.infoAudioCountDownTimerListener = infoAudioCountDownTimerListener;
    }

    public void startAudioTimer(){
        isStart = true;
        // A repeated start while running does nothing, since the Timer already exists.
        if(mAudioTimer == null){
            mAudioTimer = new Timer(true);
            mAudioTimerTask = new AudioTimerTask(mTaskListener = new InfoAudioCountDownTimerListener() {
                @Override
                public void onCountDown() {
                    if(infoAudioCountDownTimerListener != null) {
                        infoAudioCountDownTimerListener.onCountDown();
                    }
                }
            });
            //这里可以设置毫秒
            mAudioTimer.schedule(mAudioTimerTask, 1,500);
        }
    }

    public void stopAudioTimer(){
        isStart = false;
        if(mAudioTimerTask != null){
            mAudioTimerTask.cancel();
            if(mAudioTimer != null) {
                mAudioTimer.cancel();
                // A cancelled Timer cannot schedule again, so it is dropped here.
                mAudioTimer = null;
            }
        }
    }

    private static class AudioTimerTask extends TimerTask{
        private final WeakReference<InfoAudioCountDownTimerListener> listener;

        public AudioTimerTask(InfoAudioCountDownTimerListener listener) {
            this.listener = new WeakReference<InfoAudioCountDownTimerListener>(listener);
        }

        @Override
        public void run() {
            if(listener.get() != null) {
                listener.get().onCountDown();
            }
        }
    }


    public interface InfoAudioCountDownTimerListener {
        void onCountDown();
    }
}
