/*
 * Schedules delayed room work for the live video screen on separate Handlers, one per kind of
 * task, so each group can be cancelled alone with removeCallbacksAndMessages(null). Idle tracking
 * shares lastOperationTime and isOperation: timerTaskToSetOperation resets the clock and blocks
 * the pending recommendation, while checkOperation, given the current time by its caller, raises a
 * warning after 30 idle minutes. The runnables reach the view and presenter through
 * getDataContext(), so bindDataContext must run before any task is scheduled. onDestroy cancels
 * every handler and any open request.
 */
package com.melrivel.match.livekit.mode.video.presenter.timertask;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

public class LiveVideoTimerTaskImp extends LiveBasePresenter<LiveVideoTimerTaskImp, LiveVideoContext> implements LiveVideoTimerTaskProtocol {

    //操作时间检查
    private long lastOperationTime;
    /**
     * Idle period before a warning: 1000 * 60 * 30 = 1,800,000 ms, or 30 minutes.
     */
    private long checkTime = 1000 * 60 * 30;

    //全局移除消息
    private Handler mAudoMsgHandler;
    private Handler autoWheatHandler;
    /**
     * Set on the first addAutoMsgTask call and not reset here, so the timed message sequence is
     * scheduled at most once per instance.
     */
    private boolean isLoadAutoMsg = false;
    private Handler mNormalHandler = new Handler();

    //推荐对象
    private Handler mRecommedHandler = new Handler();
    /**
     * Written by timerTaskToSetOperation and read when the recommendation task fires, so a
     * recommendation is dropped once an operation has been reported.
     */
    private boolean isOperation = false;

    private Handler mLinkMsgHandler;

    /**
     * Handlers are created on first use; only the link handler is set back to null, so its getter
     * builds a new one after each removal.
     */
    private Handler getAudoMsgHandler() {
        if (mAudoMsgHandler == null) {
            mAudoMsgHandler = new Handler();
        }
        return mAudoMsgHandler;
    }

    private Handler getNormalHandler() {
        if (mNormalHandler == null) {
            mNormalHandler = new Handler();
        }
        return mNormalHandler;
    }

    private Handler getRecommendHandler() {
        if (mRecommedHandler == null) {
            mRecommedHandler = new Handler();
        }
        return mRecommedHandler;
    }

    private Handler getLinkMsgHandler() {
        if (mLinkMsgHandler == null) {
            mLinkMsgHandler = new Handler();
        }
        return mLinkMsgHandler;
    }

    public Handler getAutoWheatHandler() {
        if (autoWheatHandler == null) {
            autoWheatHandler = new Handler();
        }
        return autoWheatHandler;
    }

    @Override
    public LiveVideoTimerTaskImp bindDataContext(LiveVideoContext dataContext, Context context) {
        // Starts the idle clock at bind time, so the first warning can come 30 minutes after
        // binding.
        lastOperationTime = System.currentTimeMillis();
        return super.bindDataContext(dataContext, context);
    }

    @Override
    public void checkOperation(long currentTime) {
        // Stops once the screen is finishing; the context is cast to Activity, so it must be one.
        if (getContext() == null || ((Activity) getContext()).isFinishing()) return;
        // For example, bound at 0 and called with 1,800,000: the gap equals checkTime, the warning
        // pops and the clock moves to 1,800,000, so the next warning needs another 30 idle
        // minutes.
        if (currentTime - lastOperationTime >= checkTime) {
            lastOperationTime = currentTime;
            getDataContext().getInteraction().popShowOperationWarning();
        }
    }

    @Override
    public void timerTaskToSetOperation(boolean isOperation) {
        this.isOperation = isOperation;
        // Only a true value touches the clock and cancels the pending recommendation; false just
        // records the flag.
        if (isOperation) {
            lastOperationTime = System.currentTimeMillis();
            getRecommendHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void timerTaskToAddLinkTipTask() {
        // Clearing first keeps at most one link tip pending, so repeated calls restart the 5
        // minute (300,000 ms) wait.
        timerTaskToRemoveLinkTipTask();
        getLinkMsgHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataContext().getImpView().impViewAddChannelMatchLinkMsg();
            }
        }, 1000 * 60 * 5);
    }

    @Override
    public void timerTaskToRemoveLinkTipTask() {
        if (mLinkMsgHandler == null) return;
        getLinkMsgHandler().removeCallbacksAndMessages(null);
        // Dropping the handler means the next add creates a fresh one; the early return skips work
        // when nothing was scheduled.
        mLinkMsgHandler = null;
    }

    @Override
    public void refreshOnlineCountDelay() {
        // Nothing is removed first, so each call queues its own room count request 3 seconds
        // later.
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
            }
        }, 1000 * 3);
    }

    @Override
    public void loadShareAnimationDelay() {
        //不是今天才提示分享动画
        long shareTime = System.currentTimeMillis();
        String share1 = GetTimeUtil.getYMDTime1(shareTime);
        String share2 = GetTimeUtil.getYMDTime1(UserStorage.getInstance().getVideoShareTime());
        // Both times are formatted as day strings; the animation runs only when the stored share
        // day differs from today, and the stored time is updated after 5 seconds even if the view
        // is gone, which limits it to once per day.
        if (!share1.equals(share2)) {
            getNormalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getDataContext() != null && getDataContext().getImpView() != null) {
                        getDataContext().getImpView().impViewShowInputShareAnimation();
                    }
                    UserStorage.getInstance().setVideoShareTime(System.currentTimeMillis() + "");
                }
            }, 1000 * 5);
        }
    }

    @Override
    public void addRtmStateTask() {
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5 seconds, if firstConnect is still false, the view is told the IM state
                // is false.
                if (getDataContext() != null && !getDataContext().getControl().firstConnect) {
                    getDataContext().getImpView().impViewUpdateIMState(false);
                }
            }
        }, 1000 * 5);
    }

    @Override
    public void addRecommendTask(final String rtmId) {
        getRecommendHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 15 seconds after scheduling and requests invite room data only if no
                // operation was reported meanwhile; clearing the handler then drops any other
                // recommendation still queued.
                if (!isOperation) {
                    getDataContext().getPresenter().requestGetInviteRoomData();
                    getRecommendHandler().removeCallbacksAndMessages(null);
                }
            }
        }, 15000);
    }

    @Override
    public void addAutoMsgTask() {
        if (isLoadAutoMsg) return;
        isLoadAutoMsg = true;
        // The optional animation at 1 second depends on a stored flag; the messages below follow
        // at 5, 15 and 25 seconds.
        if (UserStorage.getInstance().isScrollSvga()) {
            getAudoMsgHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDataContext().getImpView().onShowTransformSvga();
                }
            }, 1000);
        }
        getAudoMsgHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //是否有女宾
                if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                    getDataContext().getImpView().impViewAddChannelGirlZanMsg();
                } else {
                    getDataContext().getImpView().impViewAddChannelMatchZanMsg();
                    mAudoMsgHandler.removeCallbacksAndMessages(null);
                }
            }
        }, 5000);
        getAudoMsgHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //是否有女宾
                if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                    getDataContext().getImpView().impViewAddChannelGirlFriendMsg();
                }
            }
        }, 15000);
        getAudoMsgHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDataContext() != null) {
                    getDataContext().getImpView().impViewAddChannelMatchZanMsg();
                }
            }
        }, 25000);
    }

    @Override
    public void autoWheatLoadingTask() {
        // A 20 second timeout: if isChange is still set, the auto wheat attempt is treated as
        // failed, the loading dialog hidden and the flag reset; removeAutoWheatLoadingTask cancels
        // it before then.
        getAutoWheatHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDataContext().isChange) {
                    ToastUtil.showToast("自动上麦失败");
                    LiveLog.W(getClass(), "女嘉宾自动上麦失败");
                    ((BaseActivity) getContext()).hideDialogLoading();
                    getDataContext().isChange = false;
                }
            }
        }, 1000 * 20);
    }

    @Override
    public void removeAutoWheatLoadingTask() {
        LiveLog.W(getClass(), "移除自动上麦loading");
        getAutoWheatHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every handler queue is emptied so no delayed runnable reaches the view after destroy,
        // then open requests are cancelled.
        getAudoMsgHandler().removeCallbacksAndMessages(null);
        getRecommendHandler().removeCallbacksAndMessages(null);
        getNormalHandler().removeCallbacksAndMessages(null);
        getLinkMsgHandler().removeCallbacksAndMessages(null);
        getAutoWheatHandler().removeCallbacksAndMessages(null);
        cancelRequest();
    }
}
