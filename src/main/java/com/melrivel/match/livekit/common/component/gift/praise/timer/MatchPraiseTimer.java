/*
 * Counts down from 24 on a java.util.Timer and hands each value to an IMatchPraiseTimer. Each
 * startMatchTimer first stops any running count and builds a new task, so every start's first tick
 * reports 23. Values are posted through a Handler made on the starting thread, so that thread
 * needs a Looper.
 */
package com.melrivel.match.livekit.common.component.gift.praise.timer;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchPraiseTimer {

    private MatchPraiseTask mTask;
    private Timer mTimer;
    private IMatchPraiseTimer iMatchPraiseTimer;

    public void setiMatchPraiseTimer(IMatchPraiseTimer iMatchPraiseTimer) {
        this.iMatchPraiseTimer = iMatchPraiseTimer;
    }

    public IMatchPraiseTimer getIMatchPraiseTimer() {
        return iMatchPraiseTimer;
    }

    /**
     * Milliseconds between ticks. The first tick runs at once, with no delay.
     */
    private long timePeriod = 1000;

    public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void startMatchTimer() {
        stopMatchTimer();

        if (mTask == null) {
            mTask = new MatchPraiseTask(this);
        }
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTask, 0, timePeriod);
        }
    }

    public void stopMatchTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Holds the timer weakly, so a pending tick does not keep it alive. Once the timer is gone,
     * ticks return early.
     */
    private static class MatchPraiseTask extends TimerTask {

        private int mTime = 24;
        private Handler mHandler = new Handler();
        private WeakReference<MatchPraiseTimer> mMatchPraiseTimer;

        public MatchPraiseTask(MatchPraiseTimer matchPraiseTimer) {
            mMatchPraiseTimer = new WeakReference<>(matchPraiseTimer);
        }

        @Override
        public void run() {

            if (mMatchPraiseTimer == null || mMatchPraiseTimer.get() == null)
                return;

            // With an 83ms period the values go 23, 22 … 0, then -1 about 1992ms after the first
            // tick. The count keeps falling until the timer is stopped.
            mTime--;
            final int time = mTime;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MatchPraiseTimer timer = mMatchPraiseTimer.get();
                    if (timer != null && timer.iMatchPraiseTimer != null)
                        timer.iMatchPraiseTimer.updateValue(time);
                }
            });
        }
    }
}
