/*
 * Switches a live video match to an exclusive room. The current room is torn down right away: the
 * user's wheat seat is released, the client role is changed, all channels are left and finishRoom
 * releases the components. Fifty milliseconds later a Handler runnable hides the loading HUD,
 * finishes the current activity and starts the exclusive match through LiveMatchManager. Both
 * switch paths share the data context's control flags and the one lazily created Handler.
 */
package com.melrivel.match.livekit.mode.video.interaction.change;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchChangerInfo;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import org.simple.eventbus.EventBus;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * 类 名: LiveVideoChangeRoomImp
 * 包 名：com.melrivel.match.livekit.mode.video.interaction.change
 * 摘 要: 切换房间功能
 */
public class LiveVideoChangeRoomImp extends LiveBaseInteraction<LiveVideoChangeRoomImp, LiveVideoContext> implements LiveVideoChangeRoomProtocol {

    /**
     * Created on the first getHandler call. The no-argument Handler binds to the Looper of the
     * calling thread, so the delayed restart runnables run on that thread.
     */
    private Handler mHandler;

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * The loading HUD shown first stays up until the delayed runnable hides it.
     */
    @Override
    public void exclusiveToChangeLiveForDestroy(final String roomName, final String channelName, final String roomId, final String masterUserId, final boolean isMaster, final String userId, final String girlId) {
        getDataContext().getImpView().showHudLoading("正在切换房间...");
        // 归原耗时逻辑
        if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            // The wheat user and wheat girl checks are independent. If the current user id matched
            // both, requestLeftVideoPayUserOrGirl would run twice.
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl(); // 男宾方归原
        }

        if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl(); // 女宾方归原
        }

        // Client role 2 is set only on platforms other than Tencent.
        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
            getDataContext().getPresenter().setClientRole(2);
        }

        // Channels are left before finishRoom runs. finishRoom gets isFinish false, so it never
        // finishes the activity here; the runnable does that. isChangeRoom true skips
        // startInComeTimer and, outside single chat, takes the change-room branch. initiativeOut
        // true resets the session profile and channel.
        CallWorkService.getInstance().leaveAllChannel(false, false);
        finishRoom(false, true, true);
        // After the 50 ms delay the old activity is finished before the new exclusive match
        // starts. overridePendingTransition(0, 0) is called around the start to suppress both
        // transition animations.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(), "====== 切换房间 ======= :"+channelName + "=="+isMaster);
                // 切换专属屏蔽UI
                getDataContext().getImpView().hiddenHudLoading();
                // 专属状态数据匹配
                String girlUserInfo = "";
                String masterUserInfo;
                // A non-master receives girlUserInfo from exclusiveRoomInfo, and masterUserInfo as
                // JSON describing the room being left and its master. A master gets empty strings
                // for both.
                if (!isMaster) {
                    girlUserInfo = getDataContext().exclusiveRoomInfo;
                    MatchChangerInfo matchChangerInfo = new MatchChangerInfo();
                    matchChangerInfo.setRoomId(getDataContext().roomId);
                    matchChangerInfo.setRoomName(getDataContext().roomName);
                    matchChangerInfo.setChannelName(getDataContext().channelName);
                    matchChangerInfo.setUserId(getDataContext().getMasterUserId());
                    matchChangerInfo.setUserName(getDataContext().getMasterName());
                    matchChangerInfo.setUserHead(getDataContext().getMasterHeadUrl());
                    // fastjson builds the string from the setters' matching getters on
                    // MatchChangerInfo.
                    masterUserInfo = JSON.toJSONString(matchChangerInfo);
                } else {
                    masterUserInfo = "";
                }

                ((BaseActivity) getContext()).finish();
                ((BaseActivity) getContext()).overridePendingTransition(0, 0);
                // The longer overload passes two empty strings, the user and girl ids, both info
                // strings and a trailing true.
                LiveMatchManager.matchExclusiveStart(getContext(), isMaster, roomName, channelName, roomId, masterUserId, "", "", userId, girlId, girlUserInfo, masterUserInfo, true);
                ((BaseActivity) getContext()).overridePendingTransition(0, 0);
            }
        }, 50);
    }

    /**
     * Runs the same teardown as exclusiveToChangeLiveForDestroy but shows no loading HUD itself;
     * its runnable still calls hiddenHudLoading. It builds no user info and passes none on.
     */
    @Override
    public void exclusiveToLiveForEmpty(final String roomName, final String channelName, final String roomId, final String masterUserId, final boolean isMaster) {
        //  归原耗时逻辑
        if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            // 男宾方归原
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl(); 
        }

        if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl(); // 女宾方归原
        }

        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
            getDataContext().getPresenter().setClientRole(2);
        }

        CallWorkService.getInstance().leaveAllChannel(false, false);
        finishRoom(false, true, true);

        // 切换专属
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(), "====== 切换房间 ======= :"+channelName + "=="+isMaster);
                // 切换专属屏蔽UI
                getDataContext().getImpView().hiddenHudLoading();
                ((BaseActivity) getContext()).finish();
                ((BaseActivity) getContext()).overridePendingTransition(0, 0);
                // The shorter eight-argument overload is used, with two empty strings at the end.
                LiveMatchManager.matchExclusiveStart(getContext(), isMaster, roomName, channelName, roomId, masterUserId, "", "");
                ((BaseActivity) getContext()).overridePendingTransition(0, 0);
            }

        }, 50);
    }

    /**
     *  切换专属房间失败
     */
    @Override
    public void exclusiveChangeFail() {
        // Only a toast is shown; nothing is torn down or restarted.
        ToastUtil.showToast("转换专属房间失败");
    }

    /**
     * 关闭主播连麦资源
     * @param isFinish
     * @param isChangeRoom
     * @param initiativeOut
     */
    private synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        // The method is synchronized on this instance, so overlapping calls run one after another,
        // and each repeats the full teardown. isFinishRoom is set before any release step runs.
        getDataContext().getControl().isFinishRoom = true;
        LiveLog.W(getClass(), "*************** MATCH END : "
                + "isFinish:" + isFinish
                + "==="
                + "isChangeRoom:" + isChangeRoom
                + "==="
                + "initiativeOut:" + initiativeOut
                + " ***************");
        // 立即关闭内部资源组件
        getDataContext().getImpView().onDestroyComponent();
        // 立即停止业务层
        getDataContext().getPresenter().onDestroyBusiness();
        getDataContext().getInteraction().onDestroyAllPopView();
        // 关闭通知静音
        UserStorage.getInstance().notificationQuiet();
        // Preview is stopped and the pending call request is cancelled before the branch below,
        // whatever the flags.
        CallWorkService.getInstance().stopPreview();
        // 设置通话状态
        CallWorkService.getInstance().onCancelCallRequest();
        // 关闭喇叭
        getDataContext().getSpeechManager().onDestroy();

        // If the activity is already finishing, every branch below is skipped. Only the
        // startInComeTimer check at the end still runs.
        if (!((BaseActivity) getContext()).isFinishing()) {
            // 切换到单聊
            if (getDataContext().getControl().isReceiveSingle) {
                // In the single-chat branch initiativeOut and isChangeRoom are ignored. The frame
                // observer and match state are always released, then MatchToSingleEvent is posted
                // under its own tag.
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                CallWorkService.getInstance().syncAgoraOnDestroyByMatch();

                if (isFinish) {
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }

                // 发送转换单人模式事件
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                // 回归单聊 -- 进入重新渲染
                if (initiativeOut) {
                    // Only the non-single-chat branch resets the session profile and channel when
                    // initiativeOut is true.
                    CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
                }

                // 彻底关闭匹配--返回大厅
                if (!isChangeRoom) {
                    // Leaving entirely, with isChangeRoom false, releases the frame observer and
                    // match state on every platform.
                    CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                } else {
                    // 切换房间
                    if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        // When changing rooms, only Tencent releases the skin and frame observer;
                        // other platforms keep them.
                        getDataContext().getSkinManager().onReleaseSkin();
                        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    }

                    // Component views are removed on every platform when changing rooms.
                    getDataContext().getImpView().onRemoveComponentView();
                }
                // The call mode returns to DEFAULT whether the room is left or changed.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);

                if (isFinish) {
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }
            }
        }

        // 彻底关闭匹配,打开呼叫
        if (!isChangeRoom) {
            // The incoming-call timer restarts only when the room is not being changed. Both
            // switch methods pass isChangeRoom true, so it never restarts from them.
            CallModuleObserve.getInstance().startInComeTimer();
        }
    }

}
