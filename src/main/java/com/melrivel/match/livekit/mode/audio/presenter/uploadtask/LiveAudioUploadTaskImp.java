/*
 * Runs a once-per-second timer for an audio room and counts the elapsed seconds in matchTime. On
 * each tick it posts work to a Handler that uploads the online history at every full minute, sends
 * auto-invitations that are due, and checks speech timeouts. MatchTask keeps only a weak reference
 * to the presenter, so once the presenter is collected each tick returns early.
 * startLiveUploadTask resets the count, cancels any running timer and schedules a new task.
 * stopLiveUploadTask and onDestroy cancel both the task and the timer.
 */
package com.melrivel.match.livekit.mode.audio.presenter.uploadtask;

import android.os.Handler;

import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LiveAudioUploadTaskImp
        extends LiveBasePresenter<LiveAudioUploadTaskImp, LiveAudioContext>
        implements
        LiveAudioUploadTaskProtocol {

    /**
     * startLiveUploadTask cancels this initial instance through stopLiveUploadTask before it
     * creates the timer it schedules.
     */
    private Timer callTimer = new Timer();
    private MatchTask callTask;
    /**
     * Counts seconds since the last start. The timer thread increments it, and the posted runnable
     * reads the value it captured.
     */
    private long matchTime;

    @Override
    public void startLiveUploadTask() {
        matchTime = 0;

        // stopLiveUploadTask nulls both fields, so both null checks below pass and a new task is
        // created. A cancelled TimerTask cannot be scheduled again.
        stopLiveUploadTask();
        if (callTask == null) {
            callTask = new MatchTask(this);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            // The first tick runs immediately, then one runs every 1000 ms.
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    @Override
    public void stopLiveUploadTask() {
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long time) {
        matchTime = time;
    }

    private void onAutoInviteLink() {
        if (getDataContext() == null) {
            return;
        }
        // An autoInvite value of 0 skips the whole pass.
        if (getDataContext().autoInvite == 0) {
            LiveLog.E("没有开启自动连麦邀请功能");
            return;
        }
        if (getDataContext().getUserManager().getAutoInviteList() != null &&
                getDataContext().getUserManager()
                        .getAutoInviteList().size() > 0) {
            // Locks the map itself, so the iteration and it.remove are coordinated with any other
            // code that synchronizes on the same map.
            synchronized (getDataContext().getUserManager().getAutoInviteList()) {
                Iterator<Map.Entry<String, Long>> it = getDataContext().getUserManager()
                        .getAutoInviteList().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Long> entry = it.next();
                    // entries waiting at least 10 seconds are invited once, then dropped
                    if (System.currentTimeMillis() - entry.getValue() >= 10000) {
                        // A due entry is removed whether or not canAutoInvite allows it. For an
                        // entry stamped at t, a tick at t+9.9 s keeps it and a tick at t+10 s
                        // handles it once and drops it.
                        if (getDataContext().getUserManager().canAutoInvite(entry.getKey())) {
                            LiveLog.E("自动邀请用户上麦：" + entry.getKey());
                            getDataContext().getPresenter().onAutoInviteUserWheat(entry.getKey());
                        }
                        it.remove();
                    }
                }
            }
        } else {
            LiveLog.E("自动连麦待邀请列表没有用户");
        }
    }

    private void onCheckAudioGiftTask() {
        if (getDataContext() == null || getDataContext().getSpeechManager() == null) {
            return;
        }
        getDataContext().getSpeechManager().checkTimeOutTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLiveUploadTask();
    }

    private static class MatchTask extends TimerTask {
        /**
         * The no-argument Handler binds to the looper of the thread that constructs the task, so
         * the posted runnables run on the thread that called startLiveUploadTask.
         */
        private Handler mHandler = new Handler();
        private WeakReference<LiveAudioUploadTaskImp> mMatchUploadTimer;

        public MatchTask(LiveAudioUploadTaskImp timer) {
            mMatchUploadTimer = new WeakReference<LiveAudioUploadTaskImp>(timer);
        }

        @Override
        public void run() {
            if (mMatchUploadTimer == null) {
                return;
            }
            if (mMatchUploadTimer.get() == null) {
                return;
            }

            // The increment happens on the timer thread. The posted runnable then uses this
            // captured value, not the field.
            final long finalTime = mMatchUploadTimer.get().getMatchTime() + 1;
            mMatchUploadTimer.get().setMatchTime(finalTime);

            if (mHandler != null && mMatchUploadTimer != null && mMatchUploadTimer.get() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveAudioUploadTaskImp presenter = mMatchUploadTimer.get();
                        if (presenter == null) {
                            return;
                        }
                        // upload the online history once every full minute
                        if (finalTime == (int) finalTime / 60 * 60 && finalTime > 0) {
                            // The cast applies to finalTime before the division. For example, 120
                            // gives 120/60*60 = 120, which matches, so the upload runs; 125 gives
                            // 120, so nothing is sent.
                            presenter.getDataContext().getPresenter().requestUploadOnLineHistory();
                        }
                        // Auto-invite and the gift check run on every tick, not only at minute
                        // marks.
                        presenter.onAutoInviteLink();
                        presenter.onCheckAudioGiftTask();
                    }
                });
            }
        }
    }
}
