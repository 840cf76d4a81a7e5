/*
 * Runs a daemon Timer every 30 minutes that compares server time with the saved login time and
 * asks its listener to either refresh the RTM token or log in again. startTimerTask records the
 * login time in memory and in AppSPUtils, or reloads it when passed 0, and creates the timer only
 * once. stopTimerTask cancels the timer and forgets the stored time. The listener must be set
 * before a check runs, or the check does nothing.
 */
package com.melrivel.calllib.adapter.iim.rtm;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.time.ServerTimerManager;
import com.melrivel.common.util.AppSPUtils;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class AgoraUpdateTokenManager {

    /**
     * Timer ticks call these on the timer's background thread; checkUpdateAndTimerTask calls them
     * on the caller's thread.
     */
    public interface AgoraUpdateTokenManagerListener
    {
        void onTimingToUpdateToken();
        void onTimingToReLogin();
    }

    private AgoraUpdateTokenManagerListener mAgoraUpdateTokenManagerListener;
    private MyTimerTask mTimerTask;
    /**
     * 30 minutes in milliseconds (1,800,000), used as both the first delay and the period.
     */
    private static final long TIMER_DELAY = 30 * 60 * 1000L;
    private static final  String k_LOGIN_TIME         = "k_a_login_time";

    private Timer mTimer;
    private long loginTime;

    private class MyTimerTask extends TimerTask{
        @Override
        public void run() {
            checkUpdateOrLogin();
        }
    }

    public void setAgoraUpdateTokenManagerListener(AgoraUpdateTokenManagerListener mAgoraUpdateTokenManagerListener) {
        this.mAgoraUpdateTokenManagerListener = mAgoraUpdateTokenManagerListener;
    }

    public void checkUpdateAndTimerTask()
    {
        // Passing 0 reloads the saved login time, and the check then runs at once instead of
        // waiting for the first tick.
        startTimerTask(0L);
        this.checkUpdateOrLogin();
    }

    public void startTimerTask(long nowTime)
    {
        if(nowTime>0L)
        {
            this.loginTime = nowTime;
            AppSPUtils.put(k_LOGIN_TIME,String.valueOf(nowTime));
        }else
        {
            // A missing key yields the default "0", so loginTime becomes 0 when nothing was saved.
            if(AppSPUtils.get(k_LOGIN_TIME,"0")!=null)
                this.loginTime = Long.parseLong((String) Objects.requireNonNull(AppSPUtils.get(k_LOGIN_TIME, "0")));
            else
                this.loginTime = 0L;
        }

        // Only the first call creates the timer. Later calls update loginTime but keep the
        // existing schedule.
        if(mTimer==null) {
            AsyncBaseLogs.makeLog(getClass(),"rtm-start timing update");
            mTimer = new Timer(true);
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, TIMER_DELAY,TIMER_DELAY);
        }
    }

    private void checkUpdateOrLogin()
    {
        // With loginTime 0 the delay equals the whole server time, far beyond 24 hours, so the
        // relogin branch fires. A delay of 80,000,000 (about 22.2 hours) requests a token refresh.
        // A delay of exactly 86,400,000 matches neither branch.
        long localLoDelay = ServerTimerManager.getInstance().getCurrentTimeMillis()-loginTime;
        if(mAgoraUpdateTokenManagerListener!=null)
        {
            // 22 to 24 hours after login: refresh the token; past 24 hours: log in again
            if(localLoDelay>79200000L && localLoDelay<86400000L)
            {
                if(StringUtils.isNotEmpty(AgoraLoginManager.getInstance().getServiceToken())) {
                    AsyncBaseLogs.makeLog(getClass(), "rtm-timing update token");
                    mAgoraUpdateTokenManagerListener.onTimingToUpdateToken();
                }else
                {
                    AsyncBaseLogs.makeLog(getClass(), "rtm-timing update token failed");
                }
            }else if(localLoDelay>86400000L)
            {
                mAgoraUpdateTokenManagerListener.onTimingToReLogin();
                AsyncBaseLogs.makeLog(getClass(),"rtm-timing relogin");
            }
        }
    }

    public void stopTimerTask()
    {
        AsyncBaseLogs.makeLog(getClass(),"rtm-stop timing update");
        if(mTimer!=null)
        {
            mTimerTask.cancel();
            mTimer.cancel();
            // The task and its timer are cancelled. Clearing mTimer lets the next startTimerTask create a
            // fresh timer.
            mTimer = null;
        }
        // Removed even when no timer was running, so a later startTimerTask(0) reads "0".
        AppSPUtils.remove(k_LOGIN_TIME);
    }
}
