/*
 * Runs a one-second timer for a party room presenter. Each tick adds one to matchTime on the Timer
 * thread, then posts the room work to the thread that started the timer: an online-history upload
 * request every sixtieth second, auto-invites from the waiting list, and an audio gift order
 * timeout check. startLiveUploadTask resets the count and replaces any running timer, and
 * onDestroy stops the timer so no tick outlives the presenter.
 */
package com.melrivel.match.livekit.mode.party.presenter.uploadtask;

import android.os.Handler;

import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LivePartyUploadTaskImp extends LiveBasePresenter<LivePartyUploadTaskImp, LivePartyContext> implements LivePartyUploadTaskProtocol {

    /**
     * Cancelled and replaced by startLiveUploadTask, because a cancelled Timer cannot schedule
     * again; stopping leaves this null.
     */
    private Timer callTimer = new Timer();
    private MatchTask callTask;
    private long matchTime;

    @Override
    public void startLiveUploadTask() {
        matchTime = 0;
        // Stopping first nulls both fields, so the checks below always build a fresh task and
        // Timer; a cancelled TimerTask cannot be scheduled again either.
        stopLiveUploadTask();
        if(callTask == null){
            callTask = new MatchTask(this);
        }
        if(callTimer == null){
            callTimer = new Timer();
            // The first tick runs at once, then one runs every 1000 ms, each adding one to
            // matchTime.
            callTimer.schedule(callTask,0,1000);
        }
    }


    @Override
    public void stopLiveUploadTask() {
        if(callTask != null){
            callTask.cancel();
            callTask = null;
        }
        if(callTimer != null){
            callTimer.cancel();
            callTimer = null;
        }
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    private void onAutoInviteLink(){
        if(getDataContext() == null){
            return;
        }
        if(getDataContext().autoInvite == 0){
            LiveLog.E("\u6ca1\u6709\u5f00\u542f\u81ea\u52a8\u8fde\u9ea6\u9080\u8bf7\u529f\u80fd");
            return;
        }
        if(getDataContext().getWheatManager().getAutoInviteList() == null || getDataContext().getWheatManager().getAutoInviteList().size() <= 0){
            LiveLog.E("\u81ea\u52a8\u8fde\u9ea6\u5f85\u9080\u8bf7\u5217\u8868\u6ca1\u6709\u7528\u6237");
            return;
        }
        // Locks the map for the whole scan, and the loop removes through the iterator so the map
        // is not changed under it.
        synchronized (getDataContext().getWheatManager().getAutoInviteList()){
            Iterator<Map.Entry<String,Long>> entrys = getDataContext().getWheatManager().getAutoInviteList().entrySet().iterator();
            while (entrys.hasNext()){
                Map.Entry<String,Long> entry = entrys.next();
                // Values are millisecond timestamps: an entry added at 1000 ms is handled from
                // 11000 ms on, when the difference reaches 10000; younger entries stay in the map.
                if((System.currentTimeMillis() - (entry.getValue())) >= (10 * 1000)){
                    if(getDataContext().getWheatManager().canAutoInvite(entry.getKey())){
                        LiveLog.E("\u81ea\u52a8\u9080\u8bf7\u7528\u6237\u4e0a\u9ea6\uff1a"+entry.getKey());
                        getDataContext().getPresenter().onAutoInviteUserWheat(entry.getKey());
                    }
                    // Each due entry is dropped whether or not the invite was sent, so each list
                    // entry gets one attempt.
                    entrys.remove();
                }
            }
        }
    }

    /**
     * 检查音频礼物麦序是否超时
     */
    private void onCheckAudioGiftTask(){
        if(getDataContext() == null || getDataContext().getSpeechManager() == null){
            return;
        }
        getDataContext().getSpeechManager().checkTimeOutTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLiveUploadTask();
    }

    /**
     * Static and holding only a weak reference, so the Timer thread does not keep a destroyed
     * presenter alive.
     */
    private static class MatchTask extends TimerTask {

        /**
         * Bound to the Looper of the thread that calls startLiveUploadTask, so the posted work
         * runs there and not on the Timer thread.
         */
        private Handler mHandler = new Handler();
        private WeakReference<LivePartyUploadTaskImp> mMatchUploadTimer;

        public MatchTask(LivePartyUploadTaskImp matchsubscribe){
            mMatchUploadTimer = new WeakReference<>(matchsubscribe);
        }

        @Override
        public void run() {
            if(mMatchUploadTimer == null || mMatchUploadTimer.get() == null){
                return;
            }

            long finalTime = mMatchUploadTimer.get().getMatchTime() + 1;
            mMatchUploadTimer.get().setMatchTime(finalTime);
            if(mHandler == null || mMatchUploadTimer == null || mMatchUploadTimer.get() == null){
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LivePartyUploadTaskImp presenter = mMatchUploadTimer.get();
                    if(presenter == null){
                        return;
                    }
                    // True on multiples of 60: 120/60 is 2, and times 60 gives 120 again, while 61
                    // gives 60, so the upload runs once a minute.
                    if(finalTime == ((int)(finalTime/60)*60) && finalTime > 0){
                        if(presenter.getDataContext() != null){
                            presenter.getDataContext().getPresenter().requestUploadOnLineHistory();
                        }
                    }
                    presenter.onAutoInviteLink();
                    presenter.onCheckAudioGiftTask();
                }
            });
        }
    }
}
