/*
 * Runs a once-per-second timer for an exclusive session and decides when to bill and when to warn
 * about low balance. startExclusiveTimer schedules a MatchTask, which raises matchTime on the
 * timer thread and then posts oneToOneHook to a Handler. For normal users, the hook requests the
 * first charge at second 3 and another at each 59th second (59, 119, …) through the dispatch
 * object. It also turns the cached balance into whole remaining minutes and, for 0 to 2 minutes,
 * shows tips once each. updateExclusiveUserBalance reloads the cached balance after a charge, and
 * isPayRequest and lastSurplusTime link the two paths.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.uploadtask;

import android.content.Context;
import android.os.Handler;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import com.melrivel.common.config.Constants;

public class LiveExclusiveDeductionTaskImp extends LiveBasePresenter<LiveExclusiveDeductionTaskImp, LiveExclusiveContext> implements LiveExclusiveDeductionTaskProtocol {

    /**
     * This eager Timer is cancelled by stopExclusiveTimer inside startExclusiveTimer before it is
     * used, so each start builds a fresh Timer.
     */
    private Timer callTimer = new Timer();
    private MatchTask callTask;
    /**
     * Elapsed session seconds; MatchTask raises it once per tick before the hook runs.
     */
    private long matchTime;
    /**
     * Keeps the second-3 charge from repeating; only startExclusiveTimer clears it.
     */
    private boolean firstPay = false;

    /**
     * Tip flags are set when a level's tip is shown and cleared only when the balance covers 3 or
     * more minutes in updateExclusiveUserBalance.
     */
    private boolean isThreeTip = false;
    private boolean isTwoTip = false;
    private boolean isOneTip = false;

    //记录上次提示的剩余分钟数
    private int lastSurplusTime = -1;

    /**
     * Does the network charging; it is built in bindDataContext, so setExclusivePrice must not be
     * called before binding.
     */
    private LiveExclusiveDeductionDispatchImp mLiveExclusiveDeductionDispatchImp;

    /**
     * Cached copy of the stored balance, refreshed only in updateExclusiveUserBalance; the
     * per-second hook reads it between refreshes.
     */
    private int userBalance = 0;
    //扣费请求的标识
    private boolean isPayRequest = false;

    @Override
    public LiveExclusiveDeductionTaskImp bindDataContext(LiveExclusiveContext dataContext, Context context) {
        // The dispatch object is bound to the same context before this presenter's own binding.
        mLiveExclusiveDeductionDispatchImp = new LiveExclusiveDeductionDispatchImp().bindDataContext(dataContext, context);
        return super.bindDataContext(dataContext, context);
    }

    @Override
    public void setExclusivePrice(int exclusivePrice) {
        mLiveExclusiveDeductionDispatchImp.setExclusivePrice(exclusivePrice);
    }

    @Override
    public void updateExclusiveUserBalance(boolean isRequestBalance, boolean isChat) {
        userBalance = UserStorage.getInstance().getBlance();
        // A chat-driven update marks the pending charge as settled, so the hook may record
        // lastSurplusTime again.
        if(isChat) {
            isPayRequest = false;
        }
        // A refresh-only call, or one before the first charge at second 3, just updates the cached
        // balance.
        if(isRequestBalance || matchTime < 3) {
            return;
        }
        int balanceCount = 0;
        // Whole minutes left; e.g. balance 70 and price 30 gives 70 / 30 = 2.
        if(mLiveExclusiveDeductionDispatchImp != null && mLiveExclusiveDeductionDispatchImp.getExclusivePrice() > 0) {
            balanceCount = userBalance / (mLiveExclusiveDeductionDispatchImp.getExclusivePrice());
        } else {
            balanceCount = userBalance / Constants.EXCLUSIVE_PRICE;//默认1分钟20钻石
        }
        if(balanceCount >= 3){//重置通知
            isOneTip = false;
            isTwoTip = false;
            isThreeTip = false;
        }

        // Notices go out only when the count differs from the last recorded one; counts 0 and 2
        // may also open the dialog.
        if(lastSurplusTime != balanceCount){
            getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, balanceCount);
            if (balanceCount == 0 && !isOneTip) {
                isOneTip = true;
                if (!getDataContext().getInteraction().popIsShowNotPayExclusiveDialog())
                    getDataContext().getInteraction().popShowNotPatExclusiveDialog(balanceCount, (int) matchTime);

                getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, balanceCount);
                lastSurplusTime = balanceCount;
            } else if (balanceCount == 1 && !isTwoTip) {
                isTwoTip = true;
                getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, balanceCount);
                lastSurplusTime = balanceCount;
            } else if (balanceCount == 2 && !isThreeTip) {
                isThreeTip = true;
                if(!getDataContext().getInteraction().popIsShowNotPayExclusiveDialog())
                    getDataContext().getInteraction().popShowNotPatExclusiveDialog(balanceCount, (int) matchTime);

                getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, balanceCount);
                lastSurplusTime = balanceCount;
            }
        }
        // Rounds elapsed time down to whole minutes, except at a 59th second where it rounds up;
        // e.g. 119 gives 120, and 100 gives 60.
        int minute = (int) (matchTime / 60);
        int minTime = minute * 60;
        if(matchTime == (minute + 1) * 60 - 1){//分钟计时结束
            minTime = (minute + 1) * 60;
        }
        getDataContext().getInteraction().popUpdateNotPayExclusiveInfoDialog(balanceCount, minTime, userBalance);
    }

    @Override
    public void showRechargeDialog() {
        // Uses the cached balance as is, without reloading it from storage.
        int balanceCount = 0;
        if(mLiveExclusiveDeductionDispatchImp != null && mLiveExclusiveDeductionDispatchImp.getExclusivePrice() > 0) {
            balanceCount = userBalance / mLiveExclusiveDeductionDispatchImp.getExclusivePrice();
        } else {
            balanceCount = userBalance / Constants.EXCLUSIVE_PRICE;
        }
        if(!getDataContext().getInteraction().popIsShowNotPayExclusiveDialog()) {
            int minute = (int) (matchTime / 60);
            int minTime = minute * 60;
            if (matchTime == (minute + 1) * 60 - 1) {//分钟计时结束
                minTime = (minute + 1) * 60;
            }
            // When 3 or more minutes remain, the dialog gets -1 instead of a count.
            if (balanceCount >= 3) {
                getDataContext().getInteraction().popShowNotPatExclusiveDialog(-1L, minTime);
            } else {
                getDataContext().getInteraction().popShowNotPatExclusiveDialog(balanceCount, minTime);
            }
        }
    }

    @Override
    public void startExclusiveTimer(int time) {

        // Resets the last-tip marker and reloads the balance; isRequestBalance true stops there,
        // before any tip logic.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER ) {
            lastSurplusTime = -1;
            updateExclusiveUserBalance(true, false);
        }

        matchTime = time;
        firstPay = false;
        // Clears any previous task and timer, so both null checks below pass and a new task runs
        // with zero delay and a 1000 ms period; a cancelled TimerTask cannot be scheduled again.
        stopExclusiveTimer();
        if (callTask == null) {
            callTask = new MatchTask(this);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    @Override
    public void stopExclusiveTimer() {
        // Stopping clears the tip marker and pending-charge flag, but not matchTime or the tip
        // flags.
        lastSurplusTime = -1;
        isPayRequest = false;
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
    public void resetExclusiveTimer() {
        // Only rewinds the counter; a running timer keeps ticking from 0.
        setMatchTime(0);
    }

    private long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    private void onCheckAudioGiftTask() {
        if (getDataContext() != null && getDataContext().getSpeechManager() != null)
            getDataContext().getSpeechManager().checkTimeOutTask();
    }

    /**
     * 一对一挂钩通用
     *
     * @param time 计时时间
     */
    private void oneToOneHook(long time, LiveExclusiveDeductionTaskImp liveExclusiveDeductionTaskImp) {
        // Time display updates for every user type; billing below is only for normal users.
        getDataContext().getImpView().impViewUpdateExclusiveTime(time);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            int balanceCount = 0;
            // A price of 0 or below uses the default divisor.
            if (mLiveExclusiveDeductionDispatchImp != null && mLiveExclusiveDeductionDispatchImp.getExclusivePrice() <= 0) {
                balanceCount = userBalance / Constants.EXCLUSIVE_PRICE;//默认1分钟20钻石
            } else {
                balanceCount = userBalance / (mLiveExclusiveDeductionDispatchImp.getExclusivePrice());
            }

            int minute = (int) matchTime / 60;
            // The first charge happens once per start at second 3; the count drops by one for the
            // charge just requested, because the cached balance is not yet refreshed.
            if (matchTime == 3 && !firstPay) {
                LiveLog.W(getClass(), "用户首次扣费---" + matchTime);
                mLiveExclusiveDeductionDispatchImp.callUserFirstCost(matchTime,
                        getDataContext().roomId, getDataContext().getRoleManager().getWheatGirlId());
                firstPay = true;
                balanceCount -= 1;
                progressTimeData(balanceCount, 0);
                isPayRequest = true;
            }
            // Fires at every second 59 of a minute, e.g. 59: minute 0, (0 + 1) * 60 - 1 = 59; tips
            // use matchTime + 1 (60) as the current time.
            if (matchTime == (minute + 1) * 60 - 1) {//分钟计时结束
                mLiveExclusiveDeductionDispatchImp.callUserMoreCost(matchTime,
                        getDataContext().roomId, getDataContext().getRoleManager().getWheatGirlId());
                balanceCount -= 1;
                progressTimeData(balanceCount, (int) (matchTime + 1));
                isPayRequest = true;
            }

            // While a charge is pending, lastSurplusTime is left alone, so once the balance
            // reloads a changed count can trigger the notice in updateExclusiveUserBalance.
            if(!isPayRequest) {
                lastSurplusTime = balanceCount;
            }
            progressTimeData(balanceCount, (int) matchTime);

            getDataContext().getInteraction().popUpdateNotPayExclusiveDialog((int)matchTime);
        }
    }

    private void progressTimeData(int surplusTime, int currentTime) {
        // Acts only for 0 to 2 remaining minutes and from second 3 on.
        if(surplusTime < 0 || surplusTime >= 3 || currentTime < 3){//剩余时间 0 ~ 2分钟时进行推送消息处理
            return;
        }
        // Each level fires once until the flags reset; levels 0 and 2 open the dialog only if none
        // is showing, and level 1 only sends the message.
        if (surplusTime == 0 && !isOneTip) {
            isOneTip = true;
            if (!getDataContext().getInteraction().popIsShowNotPayExclusiveDialog())
                getDataContext().getInteraction().popShowNotPatExclusiveDialog(surplusTime, currentTime);

            getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, surplusTime);
            lastSurplusTime = surplusTime;
        } else if (surplusTime == 1 && !isTwoTip) {
            isTwoTip = true;
            getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, surplusTime);
            lastSurplusTime = surplusTime;
        } else if (surplusTime == 2 && !isThreeTip) {
            isThreeTip = true;
            if (!getDataContext().getInteraction().popIsShowNotPayExclusiveDialog())
                getDataContext().getInteraction().popShowNotPatExclusiveDialog(surplusTime, currentTime);

            getDataContext().getMessageManager().sendExclusiveNotTime(getDataContext().channelName, surplusTime);
            lastSurplusTime = surplusTime;
        }
    }

    /**
     * 1对1定时（每秒钟触发1次）
     */
    private static class MatchTask extends TimerTask {

        /**
         * The weak reference lets the presenter be collected; ticks then do nothing, but the Timer
         * runs until it is cancelled.
         */
        private WeakReference<LiveExclusiveDeductionTaskImp> mMatchUploadTimer;
        /**
         * Bound to the Looper of the thread that builds the task, which is the one calling
         * startExclusiveTimer; the hook runs there.
         */
        private Handler mHandler = new Handler();

        public MatchTask(LiveExclusiveDeductionTaskImp liveExclusiveDeductionTaskImp) {
            mMatchUploadTimer = new WeakReference<>(liveExclusiveDeductionTaskImp);
        }

        @Override
        public void run() {
            if (mMatchUploadTimer == null || mMatchUploadTimer.get() == null) {
                return;
            }
            // The increment runs on the Timer thread, and the posted hook gets this value for
            // display.
            final long finalTime = mMatchUploadTimer.get().getMatchTime() + 1;
            mMatchUploadTimer.get().setMatchTime(finalTime);
            if (mHandler != null && mMatchUploadTimer != null && mMatchUploadTimer.get() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveExclusiveDeductionTaskImp presenter = mMatchUploadTimer.get();
                        if (presenter == null) {
                            return;
                        }
                        // Billing inside the hook reads the matchTime field, not finalTime.
                        presenter.oneToOneHook(finalTime, presenter);
                        presenter.onCheckAudioGiftTask();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer after base teardown so no more ticks post work.
        stopExclusiveTimer();
    }
}
