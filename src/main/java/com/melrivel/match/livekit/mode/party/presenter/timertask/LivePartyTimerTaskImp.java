/*
 * Runs delayed one-shot room tasks for the party screen through two Handlers tied to the looper of
 * the thread that creates this presenter. One Handler carries general tasks and the other carries
 * wheat-list correction. Each task reads the shared LivePartyContext only when it fires, then
 * hands off to the context's presenter or view. onDestroy drops the pending callbacks on both
 * handlers, so no task runs after teardown.
 */
package com.melrivel.match.livekit.mode.party.presenter.timertask;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

public class LivePartyTimerTaskImp extends LiveBasePresenter<LivePartyTimerTaskImp, LivePartyContext> implements LivePartyTimerTaskProtocol {

    private Handler mNormalHandler = new Handler();

    private Handler mWheatHandler = new Handler();

    private Handler getNormalHandler() {
        if (mNormalHandler == null) {
            mNormalHandler = new Handler();
        }
        return mNormalHandler;
    }

    private Handler getWheatHandlerHandler() {
        if (mWheatHandler == null) {
            mWheatHandler = new Handler();
        }
        return mWheatHandler;
    }

    private boolean isOperation = false;

    @Override
    public void timerTaskToSetOperation(boolean is) {
        this.isOperation = is;
    }

    @Override
    public void refreshOnlineCountDelay() {
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataContext().getPresenter().requestGetRoomUserNum2();
            }
        }, 3000);
    }

    @Override
    public void loadShareAnimationDelay() {
        // Compares day-formatted strings, so the share animation shows at most once per calendar
        // day. If the stored share time is from an earlier day, the strings differ and the
        // animation is posted 5000 ms later. The current time is then stored, so further calls
        // that day skip it.
        String currentTime = GetTimeUtil.getYMDTime1(System.currentTimeMillis());
        String shareTime = GetTimeUtil.getYMDTime1(UserStorage.getInstance().getVideoShareTime());
        if (!currentTime.equals(shareTime)) {
            getNormalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getDataContext() != null && getDataContext().getImpView() != null) {
                        getDataContext().getImpView().impViewShowInputShareAnimation();
                    }
                    // The time is stored even when the context or view is gone by then, which
                    // still uses up that day's showing.
                    UserStorage.getInstance().setVideoShareTime(System.currentTimeMillis()+"");
                }
            }, 5000);
        }
    }

    @Override
    public void addRtmStateTask() {
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDataContext() != null) {
                    // If the first connection has not been flagged within 5000 ms, the view is
                    // told the IM state is down.
                    if (!getDataContext().getControl().firstConnect) {
                        getDataContext().getImpView().impViewUpdateIMState(false);
                    }
                }
            }
        }, 5000);
    }

    /**
     * 恢复麦位数据
     */
    @Override
    public void resetWheatListTask() {
        getWheatHandlerHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDataContext() != null) {
                    AsyncBaseLogs.makeELog(getClass(), "麦位矫正");
                    getDataContext().getPresenter().firstCorrectWheat();
                    if (getDataContext().isMaster) {
                        // Only the master then pushes the corrected list of occupied user ids for
                        // this room, serialized as JSON.
                        String wheatData = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
                        getDataContext().getPresenter().updateWheatList(getDataContext().roomId, wheatData, null);
                    }
                }

            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable on each handler, so no delayed task reaches
        // the context after destroy.
        getNormalHandler().removeCallbacksAndMessages(null);
        getWheatHandlerHandler().removeCallbacksAndMessages(null);
        cancelRequest();
    }
}
