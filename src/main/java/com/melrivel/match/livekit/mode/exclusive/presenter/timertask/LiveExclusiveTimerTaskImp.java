/*
 * Schedules the exclusive live room's delayed UI updates and requests on Android Handlers, and
 * cancels them. Each task group has its own Handler, so one group can be cleared with
 * removeCallbacksAndMessages(null) without touching the others. Every runnable reads the shared
 * LiveExclusiveContext through getDataContext() when it fires, not when it is posted, and
 * onDestroy clears all groups so nothing fires after teardown.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.timertask;

import android.os.Handler;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

public class LiveExclusiveTimerTaskImp extends LiveBasePresenter<LiveExclusiveTimerTaskImp, LiveExclusiveContext> implements LiveExclusiveTimerTaskProtocol {

    /**
     * Set on the first addAutoMsgTask call and never reset in this class, so the automatic message
     * sequence is scheduled at most once per instance.
     */
    private boolean isLoadAutoMsg = false;
    //自动添加系统消息的handler
    private Handler mAudoMsgHandler;
    //普通处理的handler
    private Handler mNormalHandler = new Handler();
    private Handler mLinkMsgHandler;

    private boolean isOperation = false;
    //推荐的handler
    private Handler mRecommedHandler = new Handler();
    //男嘉宾上麦，20秒后，未上麦就自动移除
    private Handler mUserWheatHandler;
    private Handler mGirlWheatHandler;


    /**
     * The lazy getters build their Handler on first use. A Handler built with no Looper argument
     * binds to the calling thread's Looper, so the first call must come from a thread that has
     * one.
     */
    private Handler getAudoMsgHandler(){
        if(mAudoMsgHandler == null){
            mAudoMsgHandler = new Handler();
        }
        return mAudoMsgHandler;
    }

    private Handler getNormalHandler(){
        if(mNormalHandler == null){
            mNormalHandler = new Handler();
        }
        return mNormalHandler;
    }

    private Handler getRecommendHandler(){
        if(mRecommedHandler == null){
            mRecommedHandler = new Handler();
        }
        return mRecommedHandler;
    }

    private Handler getLinkMsgHandler(){
        if(mLinkMsgHandler == null){
            mLinkMsgHandler = new Handler();
        }
        return mLinkMsgHandler;
    }

    private Handler getUserWheatHandler() {
        if (mUserWheatHandler == null) {
            mUserWheatHandler = new Handler();
        }
        return mUserWheatHandler;
    }

    private Handler getGirlWheatHandler() {
        if (mGirlWheatHandler == null) {
            mGirlWheatHandler = new Handler();
        }
        return mGirlWheatHandler;
    }

    @Override
    public void refreshOnlineCountDelay() {
        // Waits 3 seconds, then asks the presenter for the room's user count, keyed by the
        // master's other id from the role manager.
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataContext().getPresenter().
                        requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
            }
        },3000);
    }

    @Override
    public void loadShareAnimationDelay() {
        // Shows the share animation at most once per day. Today's date string is compared with the
        // date string of the stored last-shown time: a time stored yesterday gives a different
        // string, so the animation fires and the current millis are stored as a string, and the
        // next call today finds equal strings and skips. The time is stored only when the
        // animation actually runs, 5 seconds later.
        String ymd = GetTimeUtil.getYMDTime1(System.currentTimeMillis());
        String matchTime = GetTimeUtil.getYMDTime1(UserStorage.getInstance().getVideoShareTime());
         if(!ymd.equals(matchTime)){
             getNormalHandler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     getDataContext().getImpView().impViewShowInputShareAnimation();
                     UserStorage.getInstance().setVideoShareTime(System.currentTimeMillis()+"");
                 }
             },5000);
         }
    }

    @Override
    public void addRtmStateTask() {
        // After 5 seconds, the IM state is updated with false only if the control's firstConnect
        // flag is still false by then.
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!getDataContext().getControl().firstConnect){
                    getDataContext().getImpView().impViewUpdateIMState(false);
                }
            }
        },5000);
    }

    @Override
    public void addAutoMsgTask() {
       if(!isLoadAutoMsg){
           isLoadAutoMsg = true;
           // All three messages are queued now, at 5, 15 and 25 seconds, so each delay counts from
           // this call and not from the previous message.
           getAudoMsgHandler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   //有女嘉宾在麦上时显示女嘉宾消息，否则显示后停止后续的自动消息
                   if(getDataContext().getRoleManager().getWheatGirlId().length()>0){
                       getDataContext().getImpView().impViewAddChannelGirlZanMsg();
                   }else{
                       getDataContext().getImpView().impViewAddChannelMatchZanMsg();
                       // The field is read directly here; it is non-null because getAudoMsgHandler
                       // set it before this runnable was posted.
                       mAudoMsgHandler.removeCallbacksAndMessages(null);
                   }
               }
           },5000);
           getAudoMsgHandler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   // The check runs at fire time, so a girl who leaves the mic within 15 seconds
                   // gets no friend message; the 25-second message below has no such check.
                   if(getDataContext().getRoleManager().getWheatGirlId().length()>0) {
                       getDataContext().getImpView().impViewAddChannelGirlFriendMsg();
                   }
               }
           },15000);
           getAudoMsgHandler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   getDataContext().getImpView().impViewAddChannelMatchZanMsg();
               }
           },25000);
       }
    }


    @Override
    public void addUserWheatTimeOutTask(final String userId) {
        AsyncBaseLogs.makeELog(getClass(), "启动上麦超时任务");
        // Arms a 20-second check. A user still in the wheat manager's pending cache at that point
        // counts as failed: loading is turned off, then onWheatTimeOut and onRemoteUserLeft run in
        // that order. removeUserWheatTimeOutTask clears every pending timeout on this handler, not
        // only this user's.
        getUserWheatHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //上麦成功则取消超时移除
                if (getDataContext() == null) {
                    return;
                }
                if (getDataContext().getWheatManager().hasWheatUserCache(userId)) {
                    LiveLog.W(getClass(), "男嘉宾上麦超时-自动移除下麦");
                    ToastUtil.showToast("男嘉宾上麦失败");
                    getDataContext().getImpView().impViewUserWheatLoading(false);
                    //掉接口，下麦
                    getDataContext().getPresenter().onWheatTimeOut(userId);
                    getDataContext().getPresenter().onRemoteUserLeft(userId);
                }
            }
        }, 20 * 1000);//20秒超时
    }

    @Override
    public void removeUserWheatTimeOutTask() {
        AsyncBaseLogs.makeELog(getClass(), "停止上麦超时任务");
        getUserWheatHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void addGirlWheatTimeOutTask(final String userId) {
        // Same 20-second pending-cache check, on a separate handler, so clearing one guest's
        // timeout leaves the other guest's running.
        getGirlWheatHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDataContext() == null) {
                    return;
                }
                if (getDataContext().getWheatManager().hasWheatUserCache(userId)) {
                    LiveLog.W(getClass(), "女嘉宾上麦超时-自动移除下麦");
                    ToastUtil.showToast("女嘉宾上麦失败");
                    getDataContext().getImpView().impViewGirlWheatLoading(false);
                    //掉接口，下麦
                    getDataContext().getPresenter().onWheatTimeOut(userId);
                    getDataContext().getPresenter().onRemoteUserLeft(userId);
                }
            }
        }, 20 * 1000);//20秒超时
    }

    @Override
    public void removeGirlWheatTimeOutTask() {
        getGirlWheatHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then every handler is emptied and outstanding requests are
        // cancelled; the getters may create handlers here, under the same Looper rule.
        super.onDestroy();
        getAudoMsgHandler().removeCallbacksAndMessages(null);
        getRecommendHandler().removeCallbacksAndMessages(null);
        getNormalHandler().removeCallbacksAndMessages(null);
        getLinkMsgHandler().removeCallbacksAndMessages(null);
        getUserWheatHandler().removeCallbacksAndMessages(null);
        getGirlWheatHandler().removeCallbacksAndMessages(null);
        cancelRequest();
    }



}
