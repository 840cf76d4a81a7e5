/*
 * Keeps an offset between the device clock and the server clock so that getCurrentTimeMillis
 * returns server-aligned time. requestServerTime fetches the server time through ServerTimeService
 * and the inherited requestDateNoLog helper. On success it stores the corrected server time minus
 * local time; failures keep the previous offset. startTimerTask makes one request right away and
 * schedules a daemon Timer that repeats it every five minutes until stopTimerTask cancels it.
 */
package com.garsatix.manager.time;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.time.timeapi.ServerTimeService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ServerTimerManager extends BasePresenter {

    private static ServerTimerManager instance;

    /**
     * Server time minus local time, in milliseconds. It stays 0 until the first successful reply,
     * so until then the device clock is used unchanged.
     */
    private long timeDifferent = 0;
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    /**
     * 1000 × 60 × 5 = 300000 ms, used both as the first delay and as the period.
     */
    private static final long TIMER_DELAY = 1000 * 60 * 5;

    /**
     * Lazily creates the one shared instance; the class lock makes the null check and the creation
     * atomic.
     */
    public static ServerTimerManager getInstance() {
        synchronized (ServerTimerManager.class) {
            if (instance == null) {
                instance = new ServerTimerManager();
            }
        }
        return instance;
    }

    private synchronized long getTimeDifferent() {
        return timeDifferent;
    }

    /**
     * Example: a local clock of 1000000 with an offset of +2500 gives 1002500.
     */
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis() + getTimeDifferent();

    }


    /**
     * Runs on the Timer's background thread and logs through the non-foreground branch.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            requestServerTime(false);
        }
    }

    /**
     * 是否是前台运行
     *
     * @param isFront
     */
    public void requestServerTime(boolean isFront) {
        // isFront only picks which log call records the corrected time before the request.
        if (isFront) {
            AsyncBaseLogs.makeLog(getClass(), "进入前台开始校准当前时间:" + getCurrentTimeMillis() + " 详细时间:" + getDate2String(getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            AsyncBaseLogs.makeELog("ServerTimerManager -开始校准当前时间:" + getCurrentTimeMillis() + " 详细时间:" + getDate2String(getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        // Local time when the request starts, used to measure the round trip.
        final long cRequestTime = System.currentTimeMillis();
        //从网络中请求
        try {
            requestDateNoLog(ServerTimeService.getInstance().getServerTime(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    long currentLocalTime = System.currentTimeMillis();
                    // The round trip is added to the server's value to estimate the server clock
                    // at the moment the reply arrives.
                    long shThouldCorrect = currentLocalTime - cRequestTime;
                    //相隔时间小于0或者大于1.5s，说明时间发生错误，不作校验
                    if (shThouldCorrect < 0 || shThouldCorrect > 1500) {
                        shThouldCorrect = 0;
                    }
                    BaseBean baseBean = (BaseBean) (obj);
                    // A null body leaves the previous offset unchanged.
                    if (baseBean != null) {
                        long sLocalTime = baseBean.getServerTime();
                        long correctedTime = sLocalTime + shThouldCorrect;
                        // Example: sent at local 10000, reply at 10300 (round trip 300), server
                        // reports 50000. The corrected time is 50300, so the offset is 50300 −
                        // 10300 = 40000.
                        long timeDifferent = correctedTime - currentLocalTime;
                        ServerTimerManager.this.timeDifferent = timeDifferent;

                    }
                }

                // Failures and network errors are ignored, so the previous offset stays in use.
                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            // If signing the request fails, the error is only logged and no request is made.
            e.printStackTrace();
        }
    }


    /**
     * 开启定时器任务
     */
    public void startTimerTask() {
        // The guard stops repeated calls from starting a second timer, but every call still makes
        // an immediate request.
        if (mTimer == null) {
            // A daemon timer thread does not keep the process alive.
            mTimer = new Timer(true);
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, TIMER_DELAY, TIMER_DELAY);
        }
        requestServerTime(false);
    }

    /**
     * 停止定时器任务
     */
    public void stopTimerTask() {
        // Clearing mTimer lets a later startTimerTask build a fresh Timer, since a cancelled Timer
        // cannot be scheduled again.
        if (mTimer != null) {
            mTimerTask.cancel();
            mTimer.cancel();
            mTimer = null;
        }
    }


    @Override
    public void onDestroy() {

    }

    /**
     * @param time    获取时间戳
     * @param pattern 格式：yyyy-MM-dd HH:mm:ss
     */
    public String getDate2String(long time, String pattern) {
        Date date = new Date(time);
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between the timer thread and other callers.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }
}
