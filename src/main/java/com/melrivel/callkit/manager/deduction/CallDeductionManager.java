/*
 * Meters a call while it runs and bills it by the minute. A CallDuringTimer gets this manager as
 * its listener and reports elapsed seconds and billing points. The manager turns each report into
 * a display string, a charge request or a payment check, and passes the result on through
 * CallDeductionManagerLisenter. Charging goes through callSubScore, which picks the endpoint from
 * the stored user type and the CallScoreType. Failed charges are retried with a per-minute attempt
 * count kept in pay_count and minIndex. Any outcome that ends billing also stops the timer through
 * stopDefuctionLisenter.
 */
package com.melrivel.callkit.manager.deduction;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.manager.CallBaseManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.call.CallBean;
import com.melrivel.common.event.LoginOutBySexEvent;
import com.melrivel.common.util.AppSPUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Works as the timer's listener, so the call* overrides below run whenever the timer invokes them;
 * the inherited requestDateNoLog, getScoreType, getTargetId and setTargetId come from
 * CallBaseManager. pay_count counts charge attempts for the minute held in minIndex and returns to
 * 0 when a new minute index arrives; a retry is only sent while pay_count is below 5. logtime
 * holds the elapsed second at which memory was last logged.
 */
public class CallDeductionManager extends CallBaseManager implements CallDuringTimer.CallDuringTimerLisener {

    //视频通话计时timer
    private CallDuringTimer mCallDuringTimer;

    //回调
    private CallDeductionManagerLisenter iCallDeductionManagerLisenter;

    //扣费不成功计数
    private int pay_count = 0;
    //扣费上一次时间
    private int minIndex  = 0;
    // 日志记录用时间
    private long logtime = 0;

    //检查扣费用接口
    private Subscription mGirlSubscription;

    /**
     * Used only to reach the ActivityManager for memory logging; when it is null, callUpdateTime
     * skips logging.
     */
    private Activity activity;

    /**
     * Sent unchanged as the second argument of every per-minute charge request except the
     * VEDIO_PRO one, which does not take it.
     */
    private static final int SUB_TIME = 60;

    /**
     * Service id for VEDIO_PRO charging; callSubVideoProScore sends nothing while it is null or
     * empty, so set it before billing starts for that score type.
     */
    private String videoProServiceId ;

    public String getVideoProServiceId() {
        return videoProServiceId;
    }

    public void setVideoProServiceId(String videoProServiceId) {
        this.videoProServiceId = videoProServiceId;
    }


    /**
     * The target id, score type and balance flag go to CallBaseManager. The timer is created here
     * but gets no listener until startDeductionLisenter runs.
     */
    public CallDeductionManager(Activity mActivity,String tid , CallScoreType callScoreType, boolean isBalance) {
        super(tid,callScoreType,isBalance);
        activity = mActivity;
        mCallDuringTimer = new CallDuringTimer();
    }

    /**
     * Events are only delivered while a listener is set; every call site checks for null first, so
     * leaving it unset just drops the events.
     */
    public void setCallDeductionManagerLisenter(CallDeductionManagerLisenter lisenter){
        iCallDeductionManagerLisenter = lisenter;
    }

    /**
     * 方法说明：开始扣费计时
     */
    public void startDeductionLisenter(int time) {
        // Creates the timer again if it is missing, so starting is possible whatever state the
        // timer was left in.
        if(mCallDuringTimer ==null){
            mCallDuringTimer = new CallDuringTimer();
        }
        // The listener is attached before the time is set and the timer started, so the first tick
        // already reaches this manager.
        mCallDuringTimer.setCallTimeManagerLisener(this);
        mCallDuringTimer.setCallTime(time);
        // time is both the starting count and the argument to startBaseCall, so a call can resume
        // from a saved number of seconds instead of zero.
        mCallDuringTimer.startBaseCall(time);
    }


    /**
     * 方法说明：关闭扣费计时
     */
    public void stopDefuctionLisenter() {
        if (mCallDuringTimer != null) {
            mCallDuringTimer.stopCall();
            mCallDuringTimer.unCallTimeManagerLisener();
        }
        // Resetting logtime makes the next run log memory as soon as its elapsed time reaches 20,
        // even if that is below the last logged value.
        logtime = 0;
    }

    /**
     * 方法说明：关闭重置扣费计时
     */
    public void stopDefuctionLisenterAndResetTime() {
        if (mCallDuringTimer != null) {
            mCallDuringTimer.stopCall();
            // Unlike stopDefuctionLisenter, this also zeroes the timer's count, so getDuringTime
            // returns 0 afterwards.
            mCallDuringTimer.setCallTime(0);
            mCallDuringTimer.unCallTimeManagerLisener();
        }
        logtime = 0;
    }

    /**
     * 方法说明：获取当前计时
     */
    public long getDuringTime() {
        // Returns 0 when there is no timer, so callers cannot tell "no timer" from "zero seconds".
        if (mCallDuringTimer != null) {
            return mCallDuringTimer.getCallTime();
        }
        return 0;
    }

    /**
     * 方法说明：设置当前计数
     */
    public void setDuringTime(long time) {
        // Does nothing when no timer exists; the value is not kept for a later start.
        if (mCallDuringTimer != null) {
            mCallDuringTimer.setCallTime(time);
        }
    }


    /**
     * Formats the elapsed seconds for display, sends the string to the listener, and logs memory
     * use once at least 20 seconds have passed since the last log.
     */
    @Override
    public void callUpdateTime(long time) {
        String strTime = "";
        // One hour or more gives h:mm:ss, for example 3725 gives "1:02:05". Anything less gives
        // mm:ss, for example 125 gives "02:05" (the %3600 has no effect below an hour).
        if(time >= 3600){
            //超过1个小时
            strTime = String.format("%d:%02d:%02d", time/3600, time%3600/60, time%60);
        }else{
            strTime = String.format("%02d:%02d", time%3600/60, time%60);
        }

        // The display string goes out on every tick, before the memory-log check.
        if(iCallDeductionManagerLisenter != null){
            iCallDeductionManagerLisenter.deductionTime(strTime);
        }

        //每20秒保存一次
        if(time - logtime >= 20){
            // logtime only moves forward when a log is actually written. With no activity the
            // check stays true, but nothing is written.
            if(activity != null){
                logtime = time;
                saveMemoryLog(activity);
            }
        }
    }

    /**
     * Billing point for the first chargeable minute; time is elapsed seconds and min is the minute
     * index sent to the server, which also selects the retry counter.
     */
    @Override
    public void callUserFirstCost(long time, int min) {
        // Takes the target id from the live call session when it has one, so the charge uses the
        // current peer; otherwise the id held by CallBaseManager stays as it was.
        if(StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())){
            setTargetId(CallWorkService.getInstance().getCallSession().getTargetTid());
        }
        // The callback maps charge results to listener events. Insufficient balance and network
        // failure both end metering after notifying the listener.
        callSubScore(time,min, new HangUpCallBack() {
            @Override
            public void hangup() {
                if(iCallDeductionManagerLisenter != null){
                   iCallDeductionManagerLisenter.deductionHangupByNoBalance();
                }
                // Stops the timer after the listener has been told, so no further billing points
                // arrive for this call.
                stopDefuctionLisenter();
            }

            @Override
            public void callIsFree(boolean isfree) {
                // A successful free/paid answer clears the attempt count, so a later failure in
                // the same minute gets a full set of retries again.
                pay_count = 0;
                if(iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionFree(isfree);
                }
            }

            @Override
            public void rechargeByTwo() {
                pay_count = 0;
                // The low-minutes warning only reaches the listener for VEDIO_NOAML and
                // VEDIO_RANDOM; for the other types only pay_count is reset.
                if(getScoreType() == CallScoreType.VEDIO_NOAML || getScoreType() == CallScoreType.VEDIO_RANDOM){
                    if(iCallDeductionManagerLisenter != null){
                        iCallDeductionManagerLisenter.deductionTwoMinutesToRecharge();
                    }
                }
            }

            // Reached once the retry limit is used up, or at once for random call types, which do
            // not retry.
            @Override
            public void onWebFailed() {
                if(iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByWebFailed();
                }
                stopDefuctionLisenter();
            }
        });
    }

    /**
     * Billing point for each later minute; the body matches callUserFirstCost, so a change to one
     * usually belongs in both.
     */
    @Override
    public void callUserMoreCost(long time, int min) {
        if(StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())){
            setTargetId(CallWorkService.getInstance().getCallSession().getTargetTid());
        }
        callSubScore(time,min, new HangUpCallBack() {
            @Override
            public void hangup() {
                if(iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByNoBalance();
                }
                stopDefuctionLisenter();
            }

            @Override
            public void callIsFree(boolean isfree) {
                pay_count = 0;
                if(iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionFree(isfree);
                }
            }

            @Override
            public void rechargeByTwo() {
                pay_count = 0;
                if(getScoreType() == CallScoreType.VEDIO_NOAML || getScoreType() == CallScoreType.VEDIO_RANDOM){
                    if(iCallDeductionManagerLisenter != null){
                        iCallDeductionManagerLisenter.deductionTwoMinutesToRecharge();
                    }
                }
            }

            @Override
            public void onWebFailed() {
                if(iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByWebFailed();
                }
                stopDefuctionLisenter();
            }
        });

    }

    /**
     * Checks payment for the first minute. Success clears the timer's isTwice flag and any failure
     * or network error sets it; the call itself keeps running either way.
     */
    @Override
    public void callGirlFirstCheck(long callTime) {
        if(StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())){
            // Only runs when the call session has a target id; the id is passed as-is and
            // isUserPay strips its first five characters.
            isUserPay(CallWorkService.getInstance().getCallSession().getTargetTid(),callTime, new UserPayCallBack() {
                @Override
                public void nomal() {
                    //返回正常
                    if(mCallDuringTimer != null){
                        mCallDuringTimer.setIsTwice(false);
                    }
                }

                @Override
                public void hangup() {
                    //返回扣费
                    if(mCallDuringTimer != null){
                        mCallDuringTimer.setIsTwice(true);
                    }
                }
            });
        }
    }

    /**
     * A failed or unreachable payment check here ends billing: the listener hears insufficient
     * balance and the timer is stopped.
     */
    @Override
    public void callGirlTwiceCheck(long callTime) {
        if(StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())){
            isUserPay(CallWorkService.getInstance().getCallSession().getTargetTid(),callTime, new UserPayCallBack() {
                // A successful check at this point needs no action.
                @Override
                public void nomal() {

                }

                @Override
                public void hangup() {
                    //返回扣费
                    if(iCallDeductionManagerLisenter != null){
                        iCallDeductionManagerLisenter.deductionHangupByNoBalance();
                    }
                    stopDefuctionLisenter();
                }
            });
        }
    }



    /**
     * Later-minute payment check; it only updates the timer's isTwice flag, like
     * callGirlFirstCheck.
     */
    @Override
    public void callGirlMoreCheck(long callTime) {
        if(StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())){
            isUserPay(CallWorkService.getInstance().getCallSession().getTargetTid(),callTime, new UserPayCallBack() {
                @Override
                public void nomal() {
                    //返回正常
                    if(mCallDuringTimer != null){
                        mCallDuringTimer.setIsTwice(false);
                    }
                }

                @Override
                public void hangup() {
                    //返回扣费
                    if(mCallDuringTimer != null){
                        mCallDuringTimer.setIsTwice(true);
                    }
                }
            });
        }
    }

    /**
     * Passes the timer's value straight on to the listener; this manager does nothing else with
     * it.
     */
    @Override
    public void callSpeechCheck(long isist) {
        if(iCallDeductionManagerLisenter != null){
            iCallDeductionManagerLisenter.deductionSpeechCheck(isist);
        }
    }

    /**
     * Events sent to the call screen. deductionTime carries the formatted elapsed time, and both
     * hangup events are followed by stopping the timer.
     */
    public interface CallDeductionManagerLisenter {

        //正常计时
        void deductionTime(String str);

        //两分钟
        void deductionTwoMinutesToRecharge();

        //主播免费接听
        void deductionFree(boolean isFree);

        //余额不足挂断
        void deductionHangupByNoBalance();

        //网络异常
        void deductionHangupByWebFailed();

        void deductionSpeechCheck(long time);

    }

    /**
     * Results of one charge attempt as seen by callSubScore and callSubVideoProScore: insufficient
     * balance, free/paid status, two or fewer minutes left, or retries used up on network errors.
     */
    private interface HangUpCallBack{

        void hangup();

        void callIsFree( boolean isfree);

        void rechargeByTwo();

        void onWebFailed();
    }

    /**
     * Result of a payment check made by isUserPay: nomal on a 200 response or a non-BaseBean
     * value, hangup on any other code, a null value or a network error.
     */
    private interface UserPayCallBack{

        void nomal();

        void hangup();
    }

    /**
     * 记录内存用量
     */
    public void saveMemoryLog(Activity activity){
        // getMemoryClass gives the app's memory class in megabytes, while the Runtime figures
        // below are bytes divided by 1024*1024.
        ActivityManager manager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = manager.getMemoryClass();
        //最大分配内存
        double maxMemory = Runtime.getRuntime().maxMemory()*1.0/(1024*1024);
        //当前分配的总内存
        double totalMemory = Runtime.getRuntime().totalMemory()*1.0/(1024*1024);
        //剩余内存
        double freeMemory = Runtime.getRuntime().freeMemory()*1.0/(1024*1024);
        // Example: a maxMemory of 268435456 bytes is logged as 256.0; the casts to float only
        // shorten the printed numbers.
        AsyncBaseLogs.makeLog(getClass(),"memory: " + memoryClass + "=== maxMemory：" + (float)maxMemory + "=== totalMemory：" + (float)totalMemory
                + "=== freeMemory：" + (float)freeMemory);

    }

    /**
     * Charges one minute. Posting to a Handler moves the work onto the calling thread's Looper
     * after 1 ms, so retries from inside response callbacks start fresh instead of nesting. The
     * stored user type picks the charging endpoints and the score type picks the request; each
     * attempt increments pay_count.
     */
    private void callSubScore(final long time, final int min, final HangUpCallBack hangUpCallBack){
        // new Handler() binds to the current thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //调用扣费接口
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    // TARGET_ID and TARGET_CALL_ID are read from preferences on every attempt, so
                    // a retry picks up values changed in the meantime.
                    String target = String.valueOf(AppSPUtils.get("TARGET_ID",""));
                    String sessionId = String.valueOf(AppSPUtils.get("TARGET_CALL_ID",""));
                    String mTid = "";
                    // A stored TARGET_ID always has its first five characters removed, with no
                    // check on what they are.
                    if(target.length() > 0){
                        mTid = target.substring(5);
                    }else{
                        // Fallback to the id from CallBaseManager; only here is the five-character
                        // "girl_" prefix removed, and only if it appears.
                        if(getTargetId() != null && getTargetId().length() > 0){
                            mTid = getTargetId();
                            if(mTid.contains("girl_")){
                                mTid = mTid.substring(5);
                            }
                        }
                    }
                    // A new minute index starts a new attempt count. Example: min goes from 2 to
                    // 3, so pay_count becomes 0 and then 1 below, which allows four retries for
                    // minute 3.
                    if(minIndex != min){
                        pay_count = 0;
                        minIndex = min;
                    }
                    //日志记录
                    pay_count++;
                    // The log records the attempt number, so repeated entries with the same min
                    // show retries.
                    AsyncBaseLogs.makeLog(getClass(),"用户开始扣费：time--" + time + "--count--"+pay_count + "--min--"+min);
                    try {
                        // Each score type has its own endpoint and failure policy: the normal
                        // types and VEDIO_PRO retry on failure, while the random types do not.
                        switch (getScoreType()){
                            case AUDIO_NOAML://音频普通
                                // The session id from preferences and the minute index go with
                                // each normal audio charge.
                                requestDateNoLog(NetService.getInstance().audioCallSubScore(mTid,SUB_TIME,sessionId,min), new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费成功：" + time);

                                        // The success payload is taken to be a CallBean whose data
                                        // holds the new balance and the minutes left.
                                        CallBean baseBean = (CallBean) object;
                                        //获取扣费成功记录余额
                                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                            // The user type is checked again because this runs
                                            // later, when the response arrives; the stored balance
                                            // is only updated for NOMAL_USER.
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        //两分钟判断
                                        if(baseBean.getData().getLast_min() <= 2){
                                            // Two or fewer minutes left triggers the low-balance
                                            // path once per successful charge, so it can fire on
                                            // several minutes in a row.
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFaild(Object object) {
                                        // A null failure payload is dropped with no retry and no
                                        // callback.
                                        if (object == null) {
                                            return;
                                        }
                                        CallBean baseBean = (CallBean) object;
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                                        // The code treats 400 as insufficient balance and ends the
                                        // call without retrying.
                                        if(baseBean.getCode() == 400){
                                            //余额不足
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.hangup();
                                            }
                                        }else{
                                            // Any other failure code is retried only while
                                            // pay_count is below 5. At 5 this path stops without
                                            // calling any callback, so the call keeps running
                                            // unbilled for that minute.
                                            if (pay_count < 5) {
                                                callSubScore(time,min,hangUpCallBack);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String msg) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费网络错误：" + time + "---" + msg);

                                        // Network errors retry the same way, but once pay_count
                                        // reaches 5 they report onWebFailed, which stops metering.
                                        if (pay_count < 5) {
                                            callSubScore(time,min,hangUpCallBack);
                                        }else{
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.onWebFailed();
                                            }
                                        }
                                    }
                                });
                                break;
                            case AUDIO_RANDOM://音频随机
                                // Random audio sends no session id or minute index, only the
                                // target, SUB_TIME and the flag "0"; the video random case below
                                // sends "1".
                                requestDateNoLog(NetService.getInstance().randomCallSubScore(mTid,SUB_TIME,"0"), new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费成功：" + time);

                                        CallBean baseBean = (CallBean) object;
                                        //获取扣费成功记录余额
                                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        //两分钟判断
                                        if(baseBean.getData().getLast_min() <= 2){
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFaild(Object object) {
                                        // Random-call failures other than 400 are logged only;
                                        // nothing is retried.
                                        if (object == null) {
                                            return;
                                        }

                                        CallBean baseBean = (CallBean) object;
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                                        if(baseBean.getCode() == 400){
                                            //余额不足
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.hangup();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String msg) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费网络错误：" + time + "---" + msg);

                                        // One network error ends a random audio call at once,
                                        // since this case does not retry.
                                        if (hangUpCallBack != null) {
                                            hangUpCallBack.onWebFailed();
                                        }
                                    }
                                });
                                break;
                            case VEDIO_NOAML://视频普通
                                // Same flow as normal audio, but through the video endpoint.
                                requestDateNoLog(NetService.getInstance().videoCallSubScore(mTid,SUB_TIME,sessionId,min), new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费成功：" + time);

                                        CallBean baseBean = (CallBean) object;
                                        //获取扣费成功记录余额
                                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        //两分钟判断
                                        if(baseBean.getData().getLast_min() <= 2){
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFaild(Object object) {
                                        if (object == null) {
                                            return;
                                        }
                                        CallBean baseBean = (CallBean) object;
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                                        if(baseBean.getCode() == 400){
                                            //余额不足
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.hangup();
                                            }

                                        }else{
                                            if (pay_count < 5) {
                                                callSubScore(time,min,hangUpCallBack);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String msg) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费网络错误：" + time + "---" + msg);

                                        if (pay_count < 5) {
                                            callSubScore(time,min,hangUpCallBack);
                                        }else{
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.onWebFailed();
                                            }
                                        }
                                    }
                                });
                                break;
                            case VEDIO_RANDOM://视频随机
                                // Random video charge; only this case reports whether the call is
                                // free.
                                requestDateNoLog(NetService.getInstance().randomCallSubScore(mTid,SUB_TIME,"1"), new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费成功：" + time);

                                        CallBean baseBean = (CallBean) object;

                                        // Stores the free flag in preferences as 1 or 0 for other
                                        // code to read.
                                        if(baseBean.getData().getIsfree()){
                                            AppSPUtils.put("TARGET_FREE",1);
                                        }else{
                                            AppSPUtils.put("TARGET_FREE",0);
                                        }

                                        //获取扣费成功记录余额
                                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                            // A free minute leaves the stored balance as it is;
                                            // only a paid one overwrites it.
                                            if(!baseBean.getData().getIsfree()){
                                                UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                            }

                                            // callIsFree is only sent for NOMAL_USER; callers use
                                            // it to reset pay_count and tell the listener.
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.callIsFree(baseBean.getData().getIsfree());
                                            }
                                        }

                                        //两分钟判断
                                        if(baseBean.getData().getLast_min() <= 2){
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFaild(Object object) {
                                        if (object == null) {
                                            return;
                                        }
                                        CallBean baseBean = (CallBean) object;
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                                        if(baseBean.getCode() == 400){
                                            //余额不足
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.hangup();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String msg) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"用户扣费网络错误：" + time + "---" + msg);

                                        if (hangUpCallBack != null) {
                                            hangUpCallBack.onWebFailed();
                                        }
                                    }
                                });
                                break;
                            case VEDIO_PRO://视频高品
                                // VEDIO_PRO has its own request in callSubVideoProScore, which
                                // shares this attempt count and comes back here to retry.
                                callSubVideoProScore(time,min,hangUpCallBack);
                                break;

                        }

                    } catch (OpensnsException e) {
                        // A signing failure while building a request is only printed, so that
                        // minute gets no charge and no callback.
                        e.printStackTrace();
                    }


                }else{
                    // Path for any user type other than NOMAL_USER. The target and session are
                    // worked out in the same way, but separate endpoints are used.
                    String target = String.valueOf(AppSPUtils.get("TARGET_ID",""));
                    String sessionId = String.valueOf(AppSPUtils.get("TARGET_CALL_ID",""));
                    String mTid = "";
                    if(target.length() > 0){
                        mTid = target.substring(5);
                    }else{
                        if(getTargetId() != null && getTargetId().length() > 0){
                            mTid = getTargetId();
                            if(mTid.contains("girl_")){
                                mTid = mTid.substring(5);
                            }
                        }
                    }
                    // Shares pay_count and minIndex with the branch above, so the per-minute limit
                    // of five attempts holds here too.
                    if(minIndex != min){
                        pay_count = 0;
                        minIndex = min;
                    }
                    //日志记录
                    pay_count++;
                    AsyncBaseLogs.makeLog(getClass(),"妹子开始扣费：time--" + time + "--count--"+pay_count + "--min--"+min);

                    try {
                        // Only AUDIO_NOAML, VEDIO_NOAML and VEDIO_PRO send a request here. For
                        // other score types nothing is sent, although the attempt was still
                        // counted and logged.
                        switch (getScoreType()){
                            case AUDIO_NOAML://音频普通
                                requestDateNoLog(NetService.getInstance().audioSubScoreByGirl(mTid,SUB_TIME,sessionId,min), new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"妹子扣费成功：" + time);

                                        CallBean baseBean = (CallBean) object;
                                        //获取扣费成功记录余额
                                        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                                            // On this path the balance is only saved when the
                                            // stored type is MARK_USER.
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        //两分钟判断
                                        if(baseBean.getData().getLast_min() <= 2){
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFaild(Object object) {
                                        if (object == null) {
                                            return;
                                        }
                                        CallBean baseBean = (CallBean) object;
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"妹子扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                                        if(baseBean.getCode() == 400){
                                            //余额不足
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.hangup();
                                            }
                                        }else{
                                            if (pay_count < 5) {
                                                callSubScore(time,min,hangUpCallBack);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String msg) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"妹子扣费网络错误：" + time + "---" + msg);

                                        if (pay_count < 5) {
                                            callSubScore(time,min,hangUpCallBack);
                                        }else{
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.onWebFailed();
                                            }
                                        }
                                    }
                                });
                                break;
                            case VEDIO_NOAML://视频普通
                                // Video charge for this side; the failure handling and retry limit
                                // match the audio case above.
                                requestDateNoLog(NetService.getInstance().videoSubScoreByGirl(mTid,SUB_TIME,sessionId,min), new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"妹子扣费成功：" + time);

                                        CallBean baseBean = (CallBean) object;
                                        //获取扣费成功记录余额
                                        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        //两分钟判断
                                        if(baseBean.getData().getLast_min() <= 2){
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFaild(Object object) {
                                        if (object == null) {
                                            return;
                                        }
                                        CallBean baseBean = (CallBean) object;
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"妹子扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                                        if(baseBean.getCode() == 400){
                                            //余额不足
                                            if(hangUpCallBack != null){
                                                hangUpCallBack.hangup();
                                            }
                                        }else{
                                            if (pay_count < 5) {
                                                callSubScore(time,min,hangUpCallBack);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String msg) {
                                        //日志记录
                                        AsyncBaseLogs.makeLog(getClass(),"妹子扣费网络错误：" + time + "---" + msg);

                                        if (pay_count < 5) {
                                            callSubScore(time,min,hangUpCallBack);
                                        }else{
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.onWebFailed();
                                            }
                                        }
                                    }
                                });
                                break;
                            case VEDIO_PRO://视频高品
                                // Shares callSubVideoProScore with the NOMAL_USER side; that
                                // method chooses its log text and balance update by user type.
                                callSubVideoProScore(time,min,hangUpCallBack);
                                break;

                        }

                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, 1);
    }

    /**
     * 等待中逻辑
     * @param time
     * @param min
     * @param hangUpCallBack
     */
    private void callSubVideoProScore(final long time, final int min, final HangUpCallBack hangUpCallBack) {
        // With no service id this method returns without a request or callback, so a VEDIO_PRO
        // minute is neither charged nor reported.
        if(StringUtils.isNotEmpty(videoProServiceId )){

            try {
                // Takes the session from preferences, like the other charge requests, but sends no
                // target id or SUB_TIME.
                String sessionId = String.valueOf(AppSPUtils.get("TARGET_CALL_ID",""));
                requestDateNoLog(NetService.getInstance().waitVideoSubScore(videoProServiceId,sessionId,min), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        //日志记录
                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            // Only the log text depends on the user type; the request is the same
                            // for both.
                            AsyncBaseLogs.makeLog(getClass(),"用户扣费成功：" + time);

                        }else{
                            AsyncBaseLogs.makeLog(getClass(),"女生扣费成功：" + time);
                        }


                        CallBean baseBean = (CallBean) object;
                        //获取扣费成功记录余额
                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            // Only NOMAL_USER gets its stored balance updated from this response.
                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                        }
                        //两分钟判断
                        if(baseBean.getData().getLast_min() <= 2){
                            if(hangUpCallBack != null){
                                hangUpCallBack.rechargeByTwo();
                            }
                        }

                    }

                    @Override
                    public void onFaild(Object object) {
                        if (object == null) {
                            return;
                        }
                        CallBean baseBean = (CallBean) object;
                        //日志记录
                        AsyncBaseLogs.makeLog(getClass(),"用户扣费失败：" + time + "---"+baseBean.getCode()+ "---" + baseBean.getMsg());

                        if(baseBean.getCode() == 400){
                            //余额不足
                            if(hangUpCallBack != null){
                                hangUpCallBack.hangup();
                            }
                        }else{
                            // A retry goes back through callSubScore, which increments pay_count
                            // again and picks VEDIO_PRO once more, so the limit of five covers
                            // these attempts.
                            if (pay_count < 5) {
                                callSubScore(time,min,hangUpCallBack);
                            }

                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        //日志记录
                        AsyncBaseLogs.makeLog(getClass(),"用户扣费网络错误：" + time + "---" + msg);

                        if (pay_count < 5) {
                            callSubScore(time,min,hangUpCallBack);
                        }else{
                            if (hangUpCallBack != null) {
                                hangUpCallBack.onWebFailed();
                            }
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * 检查扣费是否正确
     * @param tid
     * @param callTime
     * @param userPayCallBack
     */
    private void isUserPay(final String tid, final long callTime, final UserPayCallBack userPayCallBack){
        // Cancels any check still running, so only the latest check's result reaches a
        // UserPayCallBack.
        if (mGirlSubscription != null && !mGirlSubscription.isDisposed()){
            mGirlSubscription.dispose();
        }
        String mTid = "";
        if(tid != null && tid.length() > 0){
            // Any non-empty tid loses its first five characters without a check; an empty or null
            // tid is sent as "".
            mTid = tid.substring(5);
        }

        // For MARK_USER all five score types are checked. For every other type only normal audio,
        // normal video and VEDIO_PRO are checked, and other types send nothing, so no callback
        // fires.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            try {
                switch (getScoreType()){
                    case AUDIO_NOAML://音频普通
                        // All check handlers share one rule: a 200 (or a non-BaseBean value) means
                        // paid, and anything else means hang up.
                        requestCheck(NetService.getInstance().isAudioUserPay(mTid), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                // requestCheck passes null through to onFaild when the response is
                                // null, so this cast and getCode rely on a non-null value.
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                // A network error counts as not paid, so losing connectivity
                                // during a check ends the call or sets isTwice, depending on the
                                // caller.
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                    case VEDIO_NOAML://视频普通
                        requestCheck(NetService.getInstance().isVedioUserPay(mTid), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                    case AUDIO_RANDOM://音频随机
                        // Both random types use one endpoint and tell themselves apart by the
                        // second argument, "4" for audio and "5" for video.
                        requestCheck(NetService.getInstance().randomIsUserPay(mTid,"4"), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                    case VEDIO_RANDOM://视频随机
                        requestCheck(NetService.getInstance().randomIsUserPay(mTid,"5"), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                    case VEDIO_PRO://视频高品
                        requestCheck(NetService.getInstance().isVedioProUserPay(mTid), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                }

            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }else{
            // These checks share one endpoint, chosen by the second argument for each score type.
            try {
                switch (getScoreType()){
                    case AUDIO_NOAML://音频普通
                        // Same response handling as the MARK_USER checks; only the request
                        // differs.
                        requestCheck(NetService.getInstance().isGirlPay(mTid,"2"), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                    case VEDIO_NOAML://视频普通
                        requestCheck(NetService.getInstance().isGirlPay(mTid,"3"), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                    case VEDIO_PRO://视频高品
                        requestCheck(NetService.getInstance().isGirlPay(mTid,"5"), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费成功：" + callTime);
                                if(userPayCallBack != null){
                                    userPayCallBack.nomal();
                                }

                            }

                            @Override
                            public void onFaild(Object object) {
                                BaseBean baseBean = (BaseBean) object;
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费失败：" + callTime + "---"+baseBean.getCode()+ "--" + baseBean.getMsg());
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                //日志记录
                                AsyncBaseLogs.makeLog(getClass(),"查询扣费网络错误：" + callTime + "---" + errorMsg);
                                if(userPayCallBack != null){
                                    userPayCallBack.hangup();
                                }
                            }
                        });
                        break;
                }

            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Runs one payment-check request and keeps its Subscription in mGirlSubscription, so isUserPay
     * can cancel it. It is synchronized on this manager, so setting the field and subscribing
     * cannot overlap with another call.
     */
    private synchronized void requestCheck(Flowable flowable, final BaseCallBack callBack) {
        // With no network the callback gets "无网络" as a network error right away, and no
        // subscription is made.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("无网络");
            return;
        }

        // Replaces the stored subscription before subscribing, so a dispose from isUserPay always
        // targets the newest request.
        mGirlSubscription = new Subscription() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {

                // A null value goes to onFaild. Any non-BaseBean value counts as success, since
                // there is no code to read.
                if (o == null || !(o instanceof BaseBean)) {
                    if (o == null) {
                        callBack.onFaild(o);
                    } else {
                        callBack.onSuccess(o);
                    }

                } else {
                    BaseBean baseBean = (BaseBean) o;
                    if (baseBean == null) {
                        callBack.onFaild(o);
                    } else if (baseBean.getCode() == 200) {
                        // Only code 200 counts as success.
                        callBack.onSuccess(o);
                    } else if (baseBean.getCode() == 1800) {
                        // Code 1800 posts LoginOutBySexEvent on the event bus and calls none of
                        // the callbacks, so the check gets no answer.
                        EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(), "LoginOutBySexEvent");
                    } else {
                        callBack.onFaild(o);
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // Any stream error, including a server failure, is reported as a network error
                // with the throwable's message, which may be null.
                callBack.onNetWorkError(t.getMessage());
            }
        };

        // Results come back on the Android main thread, so the callbacks may touch the timer and
        // the UI listener directly.
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(mGirlSubscription);
    }

}
