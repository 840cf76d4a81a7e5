/*
 * Drives a one-second tick counter that fires timed call and recommendation prompts through a
 * listener. startCall schedules an InComingTask on a fresh java.util.Timer. On each tick where
 * three UserStorage flags are all set, the task bumps two counters on the timer thread and posts
 * the threshold checks to a Handler. Those checks call the listener at fixed second counts, partly
 * depending on the user type read at construction. stopCall cancels the task, the timer and
 * pending posts, but the counters survive it, so a later startCall resumes counting where it
 * stopped.
 */
package com.melrivel.callkit.observe;

import android.os.Handler;
import android.util.Log;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
* 来电
*/
public class CallInComingTimer {

    /**
     * Second counts compared with the tick counters: inCommingTime drives the one-off and periodic
     * prompts, and inWaitingTime drives the HOME_TIME_8, 28 and 48 recommendations.
     */
    private static final int TIME_10 = 13; //13s
    private static final int TIME_1 = 1; //1s
    private static final int TIME_3 = 3; //3s
    private static final int HOME_TIME_5 = 5; //5s
    private static final int HOME_TIME_8 = 8; //8s
    private static final int HOME_TIME_45 = 45; //45s
    private static final int HOME_TIME_40 = 40; //40s
    private static final int HOME_TIME_28 = 28; //28s
    private static final int HOME_TIME_48 = 48; //48s
    /**
     * startCall does nothing once inCommingTime is above this, so counting cannot restart after
     * the 540th counted second.
     */
    private static final int MAX_TIME = 9 * 60; //9min
    private static final int TIME_540 = 9 * 60; //9min
    private static final int TIME_360 = 6 * 60; //6min
    private static final int TIME_130 = 130; //2min10s
    private static final int TIME_180 = 3* 60; //3min
    private static final int TIME_190 = 190; //3min10s
    private static final int TIME_70 = 70; //1min10s


    private CallInComingTimerLisenter mCallInComingTimerLisenter;
    private InComingTask mInComingTask;
    /**
     * Created on the constructing thread, so the posted checks and listener callbacks run on that
     * thread's Looper rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    private Timer mInComingTimer;
    private boolean isStop = false;
    /**
     * Seconds counted while all three gating flags were set; only the setter resets it.
     */
    private int inCommingTime = 0;
    /**
     * Second counter for the HOME_TIME recommendations, held still while UserStorage reports the
     * timer stopped.
     */
    private int inWaitingTime = 0;
    private UserType userType;

    /**
     * The Timer created here is cancelled by the stopCall inside startCall and replaced, so
     * scheduling always happens on a new Timer.
     */
    public CallInComingTimer() {
        // 来电计数器
        mInComingTimer = new Timer();
        userType = UserStorage.getInstance().getUserType();
    }


    public int getInCommingTime() {
        return inCommingTime;
    }

    public void setInCommingTime(int inCommingTime) {
        this.inCommingTime = inCommingTime;
    }

    public int getInWaitingTime() {
        return inWaitingTime;
    }

    public void setInWaitingTime(int inWaitingTime) {
        this.inWaitingTime = inWaitingTime;
    }

    public interface CallInComingTimerLisenter {
        void sendInComingVideo(int num);
        void sendRecommendGirl();
        void sendRecommendGirlV2();
        void sendInDayGirl();
        void sendInRegressUser();
    }

    public void setCallInComingTimerLisenter(CallInComingTimerLisenter Lisenter){
        this.mCallInComingTimerLisenter = Lisenter;
    }


    /**
     * stopCall runs first so any running task and timer are cancelled; a cancelled TimerTask or
     * Timer cannot be scheduled again, which is why both are nulled and rebuilt here. The new task
     * captures the listener set at this moment.
     */
    public void startCall() {
        if(inCommingTime <= MAX_TIME) {
            isStop = false;
            stopCall();
            if(mInComingTask == null){
                mInComingTask = new InComingTask(mCallInComingTimerLisenter);
            }

            if(mInComingTimer == null){
                mInComingTimer = new Timer();
                mInComingTimer.schedule(mInComingTask, 0, 1000);
            }
        }

    }

    public void stopCall(){
        isStop = true;
        if(mInComingTask != null){
            mInComingTask.cancel();
            mInComingTask = null;
        }

        if(mInComingTimer != null){
            mInComingTimer.cancel();
            mInComingTimer = null;
        }


        handler.removeCallbacksAndMessages(null);
    }


    private class InComingTask extends TimerTask {

        /**
         * Weakly held: if nothing else keeps the listener alive it can be collected, after which
         * every callback is skipped while the counters keep running.
         */
        private WeakReference<CallInComingTimerLisenter> mInterface;

        public InComingTask(CallInComingTimerLisenter lisenter) {
            this.mInterface = new WeakReference<CallInComingTimerLisenter>(lisenter);
        }
        @Override
        public void run() {

            // 该接口初始化完成之后再开启倒计时来电
            if (!UserStorage.getInstance().isMainInitFinish()) {
                return;
            }

            // 该接口加载完才开始计时
            if (!UserStorage.getInstance().isHomeDay()) {
                return;
            }


            // 老用户来电接口
            if (!UserStorage.getInstance().isHomeRegress()) {
                return;
            }

            inCommingTime++;
            inWaitingTime++;

            Log.e("inCommingTime=======",inCommingTime +"====" +inWaitingTime);

            // These checks run later on the handler thread and read the counters at that time, not
            // at this tick.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // For MARK_USER the first counted second sends sendInDayGirl; other users get
                    // sendInRegressUser at second 1 and sendInDayGirl at second 3.
                    if(userType == UserType.MARK_USER){
                        if(inCommingTime == TIME_1 && mInterface != null && mInterface.get() != null){
                            mInterface.get().sendInDayGirl();
                        }
                    }else{
                        if(inCommingTime == TIME_1 && mInterface != null && mInterface.get() != null){
                            mInterface.get().sendInRegressUser();
                        }

                        if(inCommingTime == TIME_3 && mInterface != null && mInterface.get() != null){
                            mInterface.get().sendInDayGirl();
                        }
                    }


                    // 来电邀请
                    if((inCommingTime == TIME_10 || inCommingTime == TIME_70 || inCommingTime == TIME_130 || inCommingTime ==TIME_190) && mInterface != null && mInterface.get() != null){
                        // Fires at counted seconds 13, 70, 130 and 190 with argument 0; the next
                        // check fires at 180, 360 and 540 with argument 1.
                        mInterface.get().sendInComingVideo(0);
                    }
                    // 显示更多推荐
                    if((inCommingTime == TIME_180 || inCommingTime == TIME_360 || inCommingTime == TIME_540) && mInterface != null && mInterface.get() != null){
                        mInterface.get().sendInComingVideo(1);
                    }


                    // Stops only after second 540 once the waiting counter has also passed 48;
                    // stopCall cancels the timer from here and clears the handler queue.
                    if(inCommingTime > TIME_540 && inWaitingTime > HOME_TIME_48) {
                        stopCall();
                    }

                    // sendRecommendGirl fires at counted seconds 5 and 40.
                    if((inCommingTime == HOME_TIME_5 || inCommingTime == HOME_TIME_40) && mInterface != null && mInterface.get() != null){
                        mInterface.get().sendRecommendGirl();
                    }

                    // While UserStorage reports the timer stopped, the decrement undoes this
                    // tick's increment, so inWaitingTime stays frozen and the V2 check is skipped
                    // while inCommingTime keeps advancing.
                    if( UserStorage.getInstance().isStopTimer()){
                        inWaitingTime --;
                        return;
                    }

                    // Example: with no pauses, sendRecommendGirlV2 fires at waiting seconds 8, 28
                    // and 48; a 5-second pause before then moves the first one to counted second
                    // 13.
                    if ((inWaitingTime == HOME_TIME_8 || inWaitingTime == HOME_TIME_28 || inWaitingTime == HOME_TIME_48) && mInterface != null && mInterface.get() != null) {
                        mInterface.get().sendRecommendGirlV2();
                    }
                }
            });
        }
    }


}
