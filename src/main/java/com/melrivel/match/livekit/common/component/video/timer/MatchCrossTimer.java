/*
 * Counts a cross-room session down once per second on a java.util.Timer thread and reports each
 * remaining value, formatted, to a listener on the starting thread. The caller sets crossTime and
 * the listener, then calls startMatchTimer, which discards any earlier timer and task. Each tick
 * decrements the shared crossTime, posts the report through a Handler and stops at zero.
 */
package com.melrivel.match.livekit.common.component.video.timer;

import android.os.Handler;

import com.android.baselibrary.util.GetTimeUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchCrossTimer {
    private Timer callTimer = new Timer();
    private MatchCrossTimerLisenter mMatchCrossTimerLisenter;
    private MatchTask callTask;
    private int crossTime;
    private boolean isStart = false;
    /**
     * Must be called on a thread with a Looper, because the new task creates its Handler there.
     * Example: with crossTime 3, reports of 2, 1 and 0 arrive at 0 s, 1 s and 2 s, then the timer
     * stops, so the starting value itself is never reported.
     */
    public synchronized void startMatchTimer() {
        stopMatchTimer();
        if (callTask == null) {
            callTask = new MatchTask(mMatchCrossTimerLisenter, this);
        }
        // Always true here, since stopMatchTimer has just cleared callTimer, so each start
        // schedules on a new Timer with no initial delay.
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
        isStart = true;

    }

    public synchronized void stopMatchTimer() {
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
        isStart = false;
    }

    /**
     * Stops only when the finishing task is still the current one, so a task left over from an
     * earlier start cannot cancel a newer countdown.
     */
    private synchronized void stopIfCurrent(MatchTask task) {
        if (callTask == task) {
            stopMatchTimer();
        }
    }

    public interface MatchCrossTimerLisenter {
        void onUploadMatchTime(String time,int second);
    }

    private static class MatchTask extends TimerTask {
        private Handler mHandler = new Handler();
        private WeakReference<MatchCrossTimerLisenter> mInterface;
        private WeakReference<MatchCrossTimer> mMatchUploadTimer;

        public MatchTask(MatchCrossTimerLisenter mMatchUploadTimerLisenter, MatchCrossTimer mMatchUploadTimer) {
            super();
            mInterface = new WeakReference<>(mMatchUploadTimerLisenter);
            this.mMatchUploadTimer = new WeakReference<>(mMatchUploadTimer);
        }

        @Override
        public void run() {
            if (mMatchUploadTimer != null && mMatchUploadTimer.get() != null) {
                final int finalTime = mMatchUploadTimer.get().getCrossTime() - 1;
                mMatchUploadTimer.get().setCrossTime(finalTime);
                if (mInterface != null && mInterface.get() != null && mHandler != null && mMatchUploadTimer != null && mMatchUploadTimer.get()!=null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MatchCrossTimerLisenter listener = mInterface.get();
                            if (listener == null) {
                                return;
                            }
                            // Starting from zero or below makes the first tick negative; the
                            // report is clamped to 0 so the listener never receives a negative
                            // time.
                            if(finalTime<0) {
                                listener.onUploadMatchTime("跨房相亲 " + GetTimeUtil.transforCrossTime(0),0);
                            }else{
                                listener.onUploadMatchTime("跨房相亲 " + GetTimeUtil.transforCrossTime(finalTime),finalTime);
                            }
                        }
                    });
                }
                // Stops once the count reaches 0 or below. Calling cancel from inside a running
                // task is allowed.
                if (finalTime <= 0){
                    mMatchUploadTimer.get().stopIfCurrent(this);
                }
            }
        }
    }

    public MatchCrossTimerLisenter getmMatchCrossTimerLisenter() {
        return mMatchCrossTimerLisenter;
    }

    /**
     * Takes effect at the next start only, since a running task keeps a weak reference to the
     * listener it was given; that listener must stay strongly held elsewhere.
     */
    public void setMatchCrossInviteTimerLisenter(MatchCrossTimerLisenter mMatchCrossInviteTimerLisenter) {
        this.mMatchCrossTimerLisenter = mMatchCrossInviteTimerLisenter;
    }

    public void unMatchCrossInviteTimerLisener() {
        if (mMatchCrossTimerLisenter != null) {
            mMatchCrossTimerLisenter = null;
        }
    }

    public int getCrossTime() {
        return crossTime;
    }

    public void setCrossTime(int crossTime) {
        this.crossTime = crossTime;
    }

    public boolean isStart() {
        return isStart;
    }
}
