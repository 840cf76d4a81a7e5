/*
 * Runs a one-second java.util.Timer whose task adds one to matchTime on the timer thread and then
 * posts a Runnable through a Handler, so the room checks run on that Handler's thread. Each tick
 * runs the cross-PK, auto-invite and audio gift checks, uploads the online count every 60 ticks,
 * saves a memory log every 20 and runs the master-only operation check once more than 300 ticks
 * have passed. The upload callbacks move the upLoadNum/failTime counters sent with every upload
 * request.
 */
package com.melrivel.match.livekit.mode.video.presenter.uploadtask;

import android.os.Handler;

import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoUploadTaskImp extends LiveBasePresenter<LiveVideoUploadTaskImp, LiveVideoContext> implements LiveVideoUploadTaskProtocol {
    /**
     * Cancelled and nulled by the stop call inside startLiveUploadTask before anything is
     * scheduled; a cancelled Timer rejects new tasks, so each start builds a fresh one.
     */
    private Timer callTimer = new Timer();
    private MatchTask callTask;
    /**
     * Seconds since the last start, one per tick; MatchTask writes it from the Timer thread.
     */
    private long matchTime;
    //尝试上传在线人数的次数
    private int upLoadNum = 1;
    //上传在线人数失败的次数
    private int failTime = 1;
    //校验间隔（秒）
    private int incheckTime = 300;
    //最后一次保存内存日志时的计时秒数
    private long finalTime = 0;
    //最后一次校验时的计时秒数
    private long lastCheckTime = 0;

    @Override
    public void startLiveUploadTask() {
        LiveLog.E("启动定时器");
        matchTime = 0;
        finalTime = 0;
        lastCheckTime = 0;
        upLoadNum = 1;
        failTime = 1;
        // Cancels and nulls any running task and timer so both null checks below pass; a TimerTask
        // can be scheduled only once, so reusing the old one would throw.
        stopLiveUploadTask();
        if (callTask == null) {
            callTask = new MatchTask(this);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    @Override
    public void stopLiveUploadTask() {
        LiveLog.E("停止定时器");
        finalTime = 0;
        lastCheckTime = 0;
        upLoadNum = 1;
        failTime = 1;
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    public void callBackLiveUploadSuccess() {
        upLoadNum = 1;
        failTime = 1;
    }

    @Override
    public void callBackLiveUploadError(String failReason) {
        // failReason must be non-null; the reason 已添加过 is handled like a success and resets both
        // counters.
        if (failReason.equals("已添加过")){
            upLoadNum = 1;
            failTime = 1;
            return;
        }
        // Two-step retry: from upLoadNum 1 the request is resent at once with (2, failTime); if
        // that also fails, failTime goes up and upLoadNum returns to 1 with no resend, leaving the
        // next minute tick to try. Starting at (1, 1), two failures give (1, 2).
        if (upLoadNum == 2) {
            failTime++;
            upLoadNum = 1;
        } else {
            upLoadNum++;
            getDataContext().getPresenter().requestUploadOnLineHistory(upLoadNum, failTime);
        }
    }

    /**
     * 主线程消息
     */
    private static class MatchTask extends TimerTask {
        /**
         * Weak so the Timer's hold on this task does not keep the presenter reachable; once it is
         * collected, ticks return early.
         */
        private WeakReference<LiveVideoUploadTaskImp> mMatchUploadTimer;
        /**
         * new Handler() binds to the Looper of the thread that builds the task, the one calling
         * startLiveUploadTask, so that thread needs a Looper and every check below runs on it.
         */
        private Handler mHandler = new Handler();

        public MatchTask(LiveVideoUploadTaskImp matchUploadTimer) {
            mMatchUploadTimer = new WeakReference<LiveVideoUploadTaskImp>(matchUploadTimer);
        }

        @Override
        public void run() {
            if (mMatchUploadTimer == null || mMatchUploadTimer.get() == null) {
                return;
            }
            // Shadows the field finalTime: this is the new tick count, captured by the posted
            // Runnable so each post keeps its own value.
            long finalTime = mMatchUploadTimer.get().getMatchTime() + 1;
            mMatchUploadTimer.get().setMatchTime(finalTime);
            if (mHandler != null) {
                if (mMatchUploadTimer == null || mMatchUploadTimer.get() == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveLog.E("定时器：" + finalTime);
                        LiveVideoUploadTaskImp presenter = mMatchUploadTimer.get();
                        if (presenter == null) {
                            return;
                        }
                        // The cast applies before the division, so (int) finalTime / 60 * 60
                        // rounds down to a multiple of 60 and equals finalTime only on minute
                        // ticks: 120 gives 120 (upload), 125 gives 120 (skip).
                        if (finalTime == (int) finalTime / 60 * 60 && finalTime > 0) {
                            //每一分钟上传一次在线人数
                            if (presenter.getDataContext() != null) {
                                presenter.getDataContext().getPresenter().requestUploadOnLineHistory(presenter.upLoadNum, presenter.failTime);
                            }
                        }
                        //交叉PK检查是否溢出10秒
                        presenter.onCrossMatchTime();
                        //自动连麦邀请检查
                        presenter.onAutoInviteLink();
                        //检测是否保存内存监控日志
                        presenter.onMemoryLog(finalTime);
                        //检测是否上传在线检测
                        presenter.onCheckOperation(finalTime);
                        //检测语音房礼物超时任务
                        presenter.onCheckAudioGiftTask();
                    }
                });
            }
        }
    }

    /**
     * 语音房礼物任务超时检测
     */
    private void onCheckAudioGiftTask() {
        if (getDataContext() == null || getDataContext().getSpeechManager() == null) {
            return;
        }
        getDataContext().getSpeechManager().checkTimeOutTask();
    }

    /**
     * 检测是否上传在线检测
     */
    private void onCheckOperation(long finalTime) {
        // lastCheckTime starts at 0 and the gap must exceed incheckTime, so the first check fires
        // at tick 301 and the next at 602; non-master rooms never check.
        if (getDataContext().isMaster && (finalTime - lastCheckTime) > incheckTime) {
            this.lastCheckTime = finalTime;
            getDataContext().getPresenter().checkOperation(System.currentTimeMillis());
        }
    }

    /**
     * 检测是否保存内存监控日志
     */
    private void onMemoryLog(long finalTime) {
        // With this.finalTime at 0 after a start, the first save is at tick 20, then every 20
        // ticks; getContext() must return a MatchCallActivity for the cast to succeed.
        if ((finalTime - this.finalTime) >= 20) {
            this.getDataContext().getImpView().saveMemoryLog((MatchCallActivity) getContext());
            this.finalTime = finalTime;
        }
    }

    /**
     * 连麦邀请检查
     */
    private void onAutoInviteLink() {
        if (getDataContext() == null) {
            return;
        }
        if (getDataContext().autoInvite == 0) {
            LiveLog.E("没有开启自动连麦邀请功能");
            return;
        }
        if (getDataContext().getWheatManager().getAutoInviteList() != null && getDataContext().getWheatManager().getAutoInviteList().size() > 0) {
            // Locks on the map itself while iterating, and removal goes through the iterator so
            // the loop avoids ConcurrentModificationException.
            synchronized (getDataContext().getWheatManager().getAutoInviteList()) {
                Iterator<Map.Entry<String, Long>> it = getDataContext().getWheatManager().getAutoInviteList().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Long> entry = it.next();
                    // Values are timestamps in ms; an entry aged 10 s or more is removed whether
                    // or not the invite is sent, so each entry gets one attempt.
                    if ((System.currentTimeMillis() - entry.getValue()) >= 1000 * 10) {
                        //检查该用户是否可以自动连麦邀请
                        if (getDataContext().getWheatManager().canAutoInvite(entry.getKey())) {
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

    /**
     * 交叉PK时间到，检测是否可以退出交叉PK
     */
    private void onCrossMatchTime() {
        if (getDataContext() == null || getDataContext().getImpView() == null) {
            return;
        }
        getDataContext().getImpView().impViewCheckUpdateCrossNum();
        // acceptTime 0 means nothing pending; with acceptTime 1000 and now 11001 the gap 10001
        // exceeds 10000 and the host is asked to leave, after which acceptTime is reset so this
        // fires once.
        if (getDataContext().getCrossManager().getAcceptTime() != 0 && (System.currentTimeMillis() - getDataContext().getCrossManager().getAcceptTime()) > 1000 * 10) {
            if (getDataContext().getCrossManager().getCrossApplyInfo() != null && getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo() != null) {
                getDataContext().getPresenter().requestLinkLeft(getDataContext().getCrossManager().getCrossApplyInfo().getCrossInfo().getHost_id());
            }
            getDataContext().getCrossManager().setAcceptTime(0);
        }
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLiveUploadTask();
    }
}
