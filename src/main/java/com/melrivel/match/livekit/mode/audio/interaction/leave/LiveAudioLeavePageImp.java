/*
 * Runs the voice room's leave flow on the shared LiveAudioContext. pageToLeaveLiveForPop turns a
 * back or leave request into closing one open popup, or into the dialog from a companion
 * dispatcher. pageToLeaveLiveForDestroy tears the room down for a given reason, and
 * pageToChangeLiveForChat tears it down and then opens another room. Every teardown path leaves
 * all call channels and then runs finishRoom. finishRoom marks the room finished in shared control
 * state and releases components, popups and the call session. bindDataContext must run before any
 * other call, because it creates the dispatcher.
 */
package com.melrivel.match.livekit.mode.audio.interaction.leave;

import android.content.Context;
import android.os.Handler;

import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import org.simple.eventbus.EventBus;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeavePopReason;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeaveDestroyReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * @功能:语音房退出页面
 */
public class LiveAudioLeavePageImp extends LiveBaseInteraction<LiveAudioLeavePageImp, LiveAudioContext> implements LiveAudioLeavePageProtocol {

    /**
     * This field is null until bindDataContext runs, so calling pageToLeaveLiveForPop before
     * binding would fail.
     */
    private LiveAudioLeaveDisPatchPopImp mLiveAudioLeaveDisPatchPopImp;
    private Handler mHandler;

    /**
     * The handler is created on first use. new Handler() binds to the calling thread's Looper, so
     * the first call must come from a thread that has one.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public LiveAudioLeavePageImp bindDataContext(LiveAudioContext dataContext, Context context) {
        //创建
        mLiveAudioLeaveDisPatchPopImp = new LiveAudioLeaveDisPatchPopImp().bindDataContext(dataContext, context);
        // The dispatcher is bound with the same context before this object, so it is ready once
        // callers can reach pageToLeaveLiveForPop.
        return super.bindDataContext(dataContext, context);
    }

    /**
     * 退出页面-分发
     * 0-先依次关闭已显示的弹窗，都没有时弹出退出提示
     * 1/2/3-直接弹出退出提示
     */
    @Override
    public void pageToLeaveLiveForPop(int type) {
        switch (type) {
            // A system back press closes at most one layer per press, checked in this fixed order:
            // custom data view, user detail, turntable, lottery, fish game, chat, share, web. Only
            // when none is open does it reach the leave dialog. For example, with chat and share
            // both open, the first press hides chat, the second hides share and the third shows
            // the dialog.
            case LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_SYSTEM_BACK:
                //弹窗数据操作-自定义view-弹窗
                if (LivePopViewManager.getInstance().hiddenMatchDataCustomView(getDataContext().getImpView().getRootSecondView(), null)) {
                    //已隐藏自定义view,先返回
                    return;
                }
                //语音房用户个人信息-弹窗
                if (getDataContext().getInteraction().isPopShowUserDetail()) {
                    getDataContext().getInteraction().popHiddenUserDetailPopView();
                    return;
                }
                //语音房转盘信息-弹窗
                if (getDataContext().getInteraction().isPopShowMatchTurnTablePopView()) {
                    getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                    return;
                }
                //语音房抽奖信息-弹窗
                if (getDataContext().getInteraction().isPopShowMatchLotteryPopView()) {
                    getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                    return;
                }
                //捕鱼游戏-弹窗
                if (getDataContext().getInteraction().isPopShowMatchFishGamePopView()) {
                    getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                    return;
                }
                //聊天界面
                if (getDataContext().getImpView().impViewIsShowChatComponent()) {
                    getDataContext().getImpView().impViewHiddenChatComponent();
                    return;
                }
                //分享弹窗
                if (getDataContext().getInteraction().isPopShowSharePopView()) {
                    getDataContext().getInteraction().popHiddenSharePopView();
                    return;
                }
                //关闭活动界面
                if (getDataContext().getInteraction().isPopShowWebPopView()) {
                    getDataContext().getInteraction().popHiddenWebPopView();
                    return;
                }
                //弹窗分发-点击退出房间
                mLiveAudioLeaveDisPatchPopImp.showPairOutDialog();
                break;
            // These reasons skip popup closing and go straight to the leave dialog. A type not
            // listed here does nothing.
            case LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_NAV_BACK:
            case LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_EMPTY_BACK:
            case LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_RECONNECT_BACK:
                //弹窗分发-点击退出房间
                mLiveAudioLeaveDisPatchPopImp.showPairOutDialog();
                break;
        }
    }

    /**
     * 退出页面-按类型销毁房间
     * 0-非麦上用户直接退出
     * 3-房主确认退出房间
     * 4-切换到单聊
     */
    @Override
    public void pageToLeaveLiveForDestroy(int type) {
        switch (type) {
            // Direct leave for an off-mic user. Mic state is cleared and the session mic turned
            // off before leaving channels. finishRoom then finishes the page, restarts the
            // incoming-call timer and resets the call session.
            case LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_AUTO_DIRECTLY:
                getDataContext().getControl().isOnWheatCaton = false;
                //停止上麦
                getDataContext().getPresenter().setSessionWheat(false);
                // The role change is skipped on PLATFORM_TENCENT. Every other media platform
                // switches role before the channels are left.
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {//切换为观众角色
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(false, false);
                finishRoom(true, false, true);
                break;
            // This differs from the direct case only by asking the presenter to leave voice
            // instead of calling setSessionWheat(false).
            case LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_MASTER_KIT_OUT:
                getDataContext().getControl().isOnWheatCaton = false;
                //如果正在上麦-关闭已连接
                getDataContext().getPresenter().requestUserLeftVoice();
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {//切换为观众角色
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(false, false);
                finishRoom(true, false, true);
                break;
            // Leaving for a user detail page does not clear isOnWheatCaton or make a mic request.
            // It only changes role, leaves channels and finishes the room.
            case LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_GOTO_USER_DETAIL:
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {//切换为观众角色
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(false, false);
                finishRoom(true, false, true);
                break;
            case LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_INITIATIVE:
                getDataContext().getControl().isOnWheatCaton = false;
                // The host's confirmed exit also calls requestAddOrDelBan(false) before the shared
                // role switch and channel leave.
                getDataContext().getPresenter().requestAddOrDelBan(false);
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                    //切换为观众角色
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(false, false);
                finishRoom(true, false, true);
                break;
            case LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_ONE_TO_ONE:
                // Setting isReceiveSingle before finishRoom makes it post MatchToSingleEvent
                // instead of resetting the call session. The teardown waits 10 ms on the handler,
                // keeps the call and suppresses the incoming-call timer.
                getDataContext().getControl().isReceiveSingle = true;
                CallWorkService.getInstance().leaveAllChannel(false, false);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRoom(true, true, false);
                    }
                }, 10);


                break;
        }
    }

    /**
     * 切换房间
     *
     * @param roomName
     * @param channelName
     * @param roomId
     * @param masterUserId
     * @param matchType    0-配对直播间  1-语音房间 2-独占房间 3-party房间
     */
    @Override
    public void pageToChangeLiveForChat(String roomName, final String channelName, final String roomId, final String masterUserId, final int matchType) {
        // The current room is torn down without finishing the activity, so its context can still
        // launch the next room 400 ms later. The activity is finished only after that launch.
        getDataContext().getImpView().showHudLoading("正在切换房间...");
        //下麦
        getDataContext().getControl().isOnWheatCaton = false;
        //如果正在上麦-关闭已连接
        getDataContext().getPresenter().requestUserLeftVoice();
        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {//切换为观众角色
            getDataContext().getPresenter().setClientRole(2);
        }
        CallWorkService.getInstance().leaveAllChannel(false, false);
        // The incoming-call timer is suppressed. The session user and channel are reset unless
        // isReceiveSingle is already set.
        finishRoom(false, true, true);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(), "====== 切换房间 ======= :" + channelName);
                getDataContext().getImpView().hiddenHudLoading();
                // matchType picks the launcher: 0 for match, 1 for voice, 2 for exclusive and 3
                // for party. Any other value launches nothing but still finishes the activity.
                if (matchType == 0) {
                    //跳转房间-配对
                    LiveMatchManager.matchMakerStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
                } else if (matchType == 1) {
                    //跳转房间-语音
                    LiveMatchManager.matchAudioStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
                } else if (matchType == 2) {
                    //跳转独占房间-独占
                    LiveMatchManager.matchExclusiveStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
                } else if (matchType == 3) {
                    //跳转房间-party
                    LiveMatchManager.matchPartyStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
                }
                ((BaseActivity) getContext()).finish();
            }
        }, 400);

    }

    /**
     * 销毁房间业务
     *
     * @param isFinishPage
     * @param suppressInComeTimer
     * @param isCancelCall
     */
    private synchronized void finishRoom(boolean isFinishPage, boolean suppressInComeTimer, boolean isCancelCall) {
        //标记房间已销毁
        getDataContext().getControl().isFinishRoom = true;
        //退出房间接口请求
        getDataContext().getPresenter().requestLeftRoom();
        //通知静默
        UserStorage.getInstance().notificationQuiet();
        //挂断电话
        CallWorkService.getInstance().onCancelCallRequest();
        //销毁业务组件
        getDataContext().getImpView().onDestroyComponent();
        //数据销毁
        getDataContext().getPresenter().onDestroyBusiness();
        //销毁弹窗
        getDataContext().getInteraction().onDestroyAllPopView();
        //销毁语音播报
        getDataContext().getSpeechManager().onDestroy();
        //挂断电话后，通话销毁
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
        //重置
        if (getDataContext().getControl().isReceiveSingle) {
            //切换到单聊
            EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
        } else {
            // isCancelCall matters only when isReceiveSingle is false. In the one-to-one case,
            // MatchToSingleEvent is posted and the session is left as it is.
            if (isCancelCall) {
                //重置用户信息和channel信息
                CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
            }
            // Every path where isReceiveSingle is false sets the call mode to DEFAULT, whether or
            // not the session was reset.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
        }
        //页面finish部分
        if (isFinishPage) {
            // The activity is not finished twice. The context's isFinishPage is set only when this
            // call actually finishes it.
            if (!((BaseActivity) getContext()).isFinishing()) {
                getDataContext().isFinishPage = true;
                ((BaseActivity) getContext()).finish();
            }
        }

        // This runs even when the page was not finished. Only the one-to-one and room-switch paths
        // pass true here, so they skip the timer.
        if (!suppressInComeTimer)
            //开启来电弹窗计时
            CallModuleObserve.getInstance().startInComeTimer();

    }
}
