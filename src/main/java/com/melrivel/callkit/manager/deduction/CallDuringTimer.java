/*
 * Counts call seconds on a java.util.Timer and turns them into billing callbacks. Each tick
 * increments callTime on the timer thread, then posts to a Handler. On the handler's thread the
 * tick reports the time, runs oneToOneHook to fire charge or check callbacks at fixed seconds, and
 * triggers a speech check. Set the listener before startBaseCall, because the task captures it at
 * start, while oneToOneHook reads the current field.
 */
package com.melrivel.callkit.manager.deduction;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器，提供方法
 */

public class CallDuringTimer {

    /**
     * Bound to the Looper of the thread that constructs this object; that thread must have a
     * Looper, and all callbacks run there.
     */
    private Handler handler = new Handler();

    private long callTime;
    /**
     * This first Timer never gets a task; the first startBaseCall cancels it through stopCall and
     * schedules on a fresh one, since a cancelled Timer cannot be reused.
     */
    private Timer callTimer = new Timer();
    private CallTask callTask;
    private CallDuringTimerLisener mCallTimeLisener;
    /**
     * Gates the second check at second 20 and at each minute plus 15. It is reset to true at every
     * first check, so setIsTwice(false) suppresses only the next second check.
     */
    private boolean isTwice = true;
    /**
     * Ensures the first charge fires at most once per startBaseCall.
     */
    private boolean firstPay = false;


    public interface CallDuringTimerLisener {

        //通话开始计时，每秒回调，只记录和返回通话时长
        void callUpdateTime(long callTime);

        //第一次收费(时间第3秒)
        void callUserFirstCost(long callTime, int callMinute);

        //更新收费，每分钟第59秒
        void callUserMoreCost(long callTime, int callMinute);

        //女生第一次检测(时间第15秒)
        void callGirlFirstCheck(long callTime);

        //女生更多次检测(每分钟第10秒)
        void callGirlMoreCheck(long callTime);

        //女生第二次检测
        void callGirlTwiceCheck(long callTime);

        //所有人语音检测
        void callSpeechCheck(long callTime);

    }

    public void setIsTwice(boolean isTwice){
        this.isTwice = isTwice;
    }

    public CallDuringTimer() {
    }

    /**
     * callLimit is the number of seconds already elapsed. The first tick runs with no delay and
     * increments before reporting, so startBaseCall(0) reports 1, 2, 3 and so on. stopCall first
     * ensures a restart never leaves two timers ticking.
     */
    public void startBaseCall(int callLimit) {
        callTime = callLimit;
        firstPay = false;
        stopCall();
        if (callTask == null) {
            callTask = new CallTask(mCallTimeLisener);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }

    }

    /**
     * Can be called repeatedly; a second call finds both references null.
     */
    public void stopCall() {
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    public void setCallTimeManagerLisener(CallDuringTimerLisener mCallTimeLisener) {
        this.mCallTimeLisener = mCallTimeLisener;
    }

    /**
     * Clearing the field stops oneToOneHook's charge and check callbacks, but the running task
     * keeps its own weak reference. callUpdateTime and callSpeechCheck therefore continue until
     * stopCall or until that listener is collected.
     */
    public void unCallTimeManagerLisener() {
        if (mCallTimeLisener != null) {
            mCallTimeLisener = null;
        }
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    //判断一对一模式的时间判断
    private void oneToOneHook() {

        if (mCallTimeLisener != null) {

            AsyncBaseLogs.makeELog(getClass() , "oneToOneHook:"  + CallWorkService.getInstance().getCallSession().getPayScoreUserId());

            // With no payer id in the session, the payer is whoever is a NOMAL_USER; otherwise
            // this user pays only if the id equals its own user id.
            boolean isBoyPay = TextUtils.isEmpty(CallWorkService.getInstance().getCallSession().getPayScoreUserId()) ? (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)  :  (CallWorkService.getInstance().getCallSession().getPayScoreUserId().equals(UserStorage.getInstance().getRongYunUserId()));

            if (isBoyPay) {

                long offSetTime = callTime;
                // The cast binds before the division, so this is whole elapsed minutes. Later
                // charges fire at seconds 59, 119, 179 and so on: at 59, callMinute is 0 and
                // (0+1)*60-1 equals 59, reporting minute 2.
                int callMinute = (int) offSetTime / 60;

                //第一次扣费时间点
                long orderCost = 3;

                //第一次扣费
                if (callTime == orderCost && !firstPay) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        AsyncBaseLogs.makeLog(getClass(), "用户首次扣费---" + callTime);
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "妹子首次扣费---" + callTime);
                    }
                    // The first charge is taken at second 3 and reports minute 1. If the call was
                    // resumed past second 3, this branch never fires.
                    mCallTimeLisener.callUserFirstCost(callTime, callMinute + 1);
                    firstPay = true;

                }

                //之后每隔一分钟扣一次
                if (callTime == ((callMinute + 1) * 60 - 1)) {
                    //callMinute + 1表示第一次扣费以后收取的次数，即第一次费用提前收取了。
                    mCallTimeLisener.callUserMoreCost(callTime, callMinute + 1 + 1);

                }

            } else {


                long offSetTime = callTime;
                // The non-paying side checks at seconds 15 and 20, then at minute×60+10 and +15.
                // Example: 70 gives callMinute 1 and matches 60+10, firing callGirlMoreCheck; 75
                // fires callGirlTwiceCheck if isTwice is set.
                int callMinute = (int) offSetTime / 60;

                //第一个查询扣费节点
                if (callTime == 15) {
                    isTwice = true;
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        AsyncBaseLogs.makeLog(getClass(), "用户第一次查询扣费");
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "妹子第一次查询扣费");
                    }
                    mCallTimeLisener.callGirlFirstCheck(callTime);
                }

                if (callTime == 20 && isTwice) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        AsyncBaseLogs.makeLog(getClass(), "用户第一次查询扣费2");
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "妹子第一次查询扣费2");
                    }
                    mCallTimeLisener.callGirlTwiceCheck(callTime);
                }


                // Skipped in minute 0, where seconds 10 and 15 would overlap the fixed 15 and 20
                // checks.
                if (callMinute >= 1) {
                    if (callTime == callMinute * 60 + 5 + 5) {
                        isTwice = true;
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            AsyncBaseLogs.makeLog(getClass(), "用户第" + callMinute + "次查询扣费");
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "妹子第" + callMinute + "次查询扣费");
                        }
                        mCallTimeLisener.callGirlMoreCheck(callTime);
                    }
                    if (callTime == callMinute * 60 + 5 + 10 && isTwice) {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            AsyncBaseLogs.makeLog(getClass(), "用户第" + callMinute + "次查询扣费2");
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "妹子第" + callMinute + "次查询扣费2");
                        }
                        mCallTimeLisener.callGirlTwiceCheck(callTime);
                    }
                }
            }

        }
    }

    private class CallTask extends TimerTask {
        /**
         * Weak, so the timer never keeps the listener alive; once it is collected, ticks still
         * advance callTime but fire no callbacks from here.
         */
        private WeakReference<CallDuringTimerLisener> mInterface;

        public CallTask(CallDuringTimerLisener mInterface) {
            this.mInterface = new WeakReference<>(mInterface);
        }

        @Override
        public void run() {

            callTime++;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mInterface != null && mInterface.get() != null) {

                        // In SINGLE_PRO_MODEL, time and billing always run; in other modes they
                        // run only when the session contains no other mode. The speech check runs
                        // on every tick either way.
                        if (CallWorkService.getInstance().getCallSession().getCallModeType() == CallEnums.CallModeType.SINGLE_PRO_MODEL) {

                            mInterface.get().callUpdateTime(callTime);

                            //单人视频计费
                            oneToOneHook();

                        } else if (!CallWorkService.getInstance().getCallSession().getIsContainOtherMode()) {

                            mInterface.get().callUpdateTime(callTime);

                            //单人视频计费
                            oneToOneHook();

                        }

                        //语音检测
                        mInterface.get().callSpeechCheck(callTime);

                    }
                }
            });
        }
    }


}
