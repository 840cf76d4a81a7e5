/*
 * Handles leaving a video match room: routing back presses to pop-ups or an exit dialog, tearing
 * the room down by a reason code, and switching to another room either by opening a new page or by
 * reloading in place. Teardown paths end any paid seat the current user holds, leave the RTC
 * channels through CallWorkService, and then usually call the private finishRoom. finishRoom
 * clears the room flags, destroys the view, presenter, pop-up and speech resources, and decides
 * whether to release the media engine and finish the activity. Exit dialogs are delegated to a
 * LiveVideoLeaveDisPatchPopImp built in bindDataContext, so binding must happen before
 * pageToLeaveLiveForPop. Deferred steps run on a lazily created Handler after short delays.
 */
package com.melrivel.match.livekit.mode.video.interaction.leave;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import org.simple.eventbus.EventBus;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeavePopReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * description：视频房间离开页面交互（退出页面）
 */

public class LiveVideoLeavePageImp extends LiveBaseInteraction<LiveVideoLeavePageImp,LiveVideoContext> implements LiveVideoLeavePageProtocol{

    /**
     * Created on first use by getHandler and shared by all the delayed room-switch and one-to-one
     * teardown tasks.
     */
    private Handler mHandler;
    /**
     * Set only in bindDataContext; the back-press paths of pageToLeaveLiveForPop dereference it
     * without a null check.
     */
    private LiveVideoLeaveDisPatchPopImp mLiveVideoLeaveDisPatchPopImp;
    /**
     * The no-argument Handler constructor binds to the looper of whichever thread first calls
     * this, so the first call must come from a thread with a looper.
     */
    public Handler getHandler() {
        if (mHandler == null) mHandler = new Handler();
        return mHandler;
    }

    /**
     * Binds the pop-up helper to the same data context and Context before the base class binds
     * this instance, so both share one room state.
     */
    @Override
    public LiveVideoLeavePageImp bindDataContext(LiveVideoContext dataContext, Context context) {
        mLiveVideoLeaveDisPatchPopImp = new LiveVideoLeaveDisPatchPopImp().bindDataContext(dataContext,context);
        return super.bindDataContext(dataContext, context);
    }

    /**
     * 退出页面弹窗
     */
    @Override
    public void pageToLeaveLiveForPop(int type) {
        // A type that matches no case does nothing.
        switch (type) {
            case LiveVideoLeavePopReason.LIVE_LEAVE_SYSTEM_BACK:
                // Marks that the user has operated and hands that flag to the presenter's timer
                // task before any pop-up is closed.
                getDataContext().isOperation = true;
                getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
                // 先依次关闭已显示的弹窗，都没有时才弹出退出框
                if (getDataContext().getInteraction().isPopShowUserDetail()) {
                    getDataContext().getInteraction().popHiddenUserDetailPopView();
                } else if (getDataContext().getInteraction().isPopShowMatchTurnTablePopView()) {
                    getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                } else if (getDataContext().getInteraction().isPopShowMatchLotteryPopView()) {
                    getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                } else if (getDataContext().getInteraction().isPopShowMatchFishGamePopView()) {
                    getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                } else if (getDataContext().getImpView().impViewIsShowChatComponent()) {
                    getDataContext().getImpView().impViewHiddenChatComponent();
                } else if (getDataContext().getInteraction().isPopShowSharePopView()) {
                    getDataContext().getInteraction().popHiddenSharePopView();
                } else if (getDataContext().getInteraction().isPopShowWebPopView()) {
                    getDataContext().getInteraction().popHiddenWebPopView();
                } else {
                    // The system back passes false, while navigation, empty and reconnect backs
                    // pass true.
                    mLiveVideoLeaveDisPatchPopImp.showPairOutDialog(false);
                }
                break;
            case LiveVideoLeavePopReason.LIVE_LEAVE_NAV_BACK:
                // The analytics event is logged only for this navigation-bar path, before the
                // operation flag is set.
                MobclickAgent.onEvent(getContext(), "match_finish_click");//友盟统计
                getDataContext().isOperation = true;
                getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
                mLiveVideoLeaveDisPatchPopImp.showPairOutDialog(true);
                break;
            // Empty-room and reconnect backs skip the operation flag and go straight to the exit
            // dialog.
            case LiveVideoLeavePopReason.LIVE_LEAVE_EMPTY_BACK:
            case LiveVideoLeavePopReason.LIVE_LEAVE_RECONNECT_BACK:
                mLiveVideoLeaveDisPatchPopImp.showPairOutDialog(true);
                break;
            case LiveVideoLeavePopReason.LIVE_LEAVE_RECOMMEND:
                // Recommendation leaves show the right-room dialog instead of the exit dialog.
                mLiveVideoLeaveDisPatchPopImp.popShowNormalRightRoomDialog(false);
                break;
        }
    }

    /**
     * 退出页面处理
     */
    @Override
    public void pageToLeaveLiveForDestroy( int type) {
        // Unknown reasons fall into default and change nothing.
        switch (type) {
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_MASTER_LEAVE:
                //退出——移除信息流——销毁页面数据
                getDataContext().getPresenter().requestMasterLeftRoomData();
                // The client-role switch to 2 is skipped on the PLATFORM_TENCENT media platform;
                // the same guard recurs in the room-switch methods.
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                    getDataContext().getPresenter().setClientRole(2);
                }
                // Channels are left here, before finishRoom destroys the view and presenter.
                CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
                // Finishes the page as a non-switch, self-initiated exit, so finishRoom resets the
                // session profile, releases the engine unless a single call is pending, and starts
                // the incoming-call timer.
                finishRoom(true, false, true);
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_AUTO_DIRECTLY:
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_RIGHT_RECOMMEND:
                // The user seat and the girl seat are checked separately against the local user
                // id, and each match triggers its own pay-end request.
                if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }

                if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
                finishRoom(true, false, true);
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_CHANEL_ERROR://频道名称有误
                // This path does not go through finishRoom: it destroys the components by hand, so
                // isFinishRoom, the preview, the engine and the incoming-call timer are left
                // untouched.
                ToastUtil.showLongToast("\u9891\u9053\u540d\u79f0\u6709\u8bef");
                /**重置公共消息*/
                CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
                //关闭页面
                LiveLog.W(getClass(), "频道名称有误,关闭页面");
                getDataContext().getImpView().onDestroyComponent();
                getDataContext().getPresenter().onDestroyBusiness();
                getDataContext().getInteraction().onDestroyAllPopView();
                getDataContext().getSpeechManager().onDestroy();
                ((BaseActivity) getContext()).finish();
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_ONE_TO_ONE://转入单人通话
                // Setting this before finishRoom sends finishRoom into its single-call branch,
                // which releases the frame observer and engine and posts MatchToSingleEvent.
                getDataContext().getControl().isReceiveSingle = true;
                if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                // No client-role change is made on this path before the channels are left.
                CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
                // The 10 ms delay lets the channel leave run first. finishRoom then gets
                // isChangeRoom true and initiativeOut false, so the session profile is kept and
                // the incoming-call timer is not started.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveLog.W(getClass(), "收到退出房间通知");
                        finishRoom(true, true, false);
                    }
                }, 10);
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_SYSTEM_OUT://账号退出
                if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }

                if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                // Account sign-out sets the role through CallWorkService directly, with no
                // platform check, and does not call leaveAllChannel.
                CallWorkService.getInstance().setClientRole(2);
                LiveLog.W(getClass(), "收到账号退出通知");
                finishRoom(true, false, true);
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_GOTO_USER_DETAIL:
                // Going to a user detail page only tears the room down, with no pay end or channel
                // leave.
                finishRoom(true, false, true);
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_MEDIA_ERROR:
                //不是房主
                if (!getDataContext().isMaster) {
                    if (getDataContext().getRoleManager().getWheatUserId().
                            equals(UserStorage.getInstance().getRongYunUserId())) {
                        //结束本次付费
                        getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                    }

                    if (getDataContext().getRoleManager().getWheatGirlId().
                            equals(UserStorage.getInstance().getRongYunUserId())) {
                        //结束本次付费
                        getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                    }
                } else {
                    getDataContext().getPresenter().requestMasterLeftRoomData();
                }
                finishRoom(true, false, true);
                break;
            // Same as the automatic leave, but with no client-role change.
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_KIT_OUT:
                if (getDataContext().getRoleManager().getWheatUserId().
                        equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }

                if (getDataContext().getRoleManager().getWheatGirlId().
                        equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
                finishRoom(true, false, true);
                break;
            case LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_ROOM_END://仅清理房间数据，不关闭页面
                // The page stays open: finishRoom is not called, so isFinishRoom and the
                // components remain as they are and only the seat data, seat views and channels
                // are reset.
                if (getDataContext().getRoleManager().getWheatUserId().
                        equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }

                if (getDataContext().getRoleManager().getWheatGirlId().
                        equals(UserStorage.getInstance().getRongYunUserId())) {
                    //结束本次付费
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                //初始化主播位信息
                getDataContext().getRoleManager().clearWheatUserInfo();
                // All four role-manager clears run before the adapter views are removed, so the
                // refreshed screens see empty seats.
                getDataContext().getRoleManager().clearWheatGirlInfo();
                getDataContext().getRoleManager().clearOtherMatchData();//清空其他嘉宾信息
                getDataContext().getRoleManager().clearChangeRoomData();//清空切换数据
                /**移除房主页面资源*/
                getDataContext().getPresenter().removeMasterAdapterView();
                getDataContext().getImpView().impViewShowMasterScreenType(false);
                /**移除女嘉宾页面资源*/
                getDataContext().getPresenter().removeGirlAdapterView();
                getDataContext().getImpView().impViewShowGirlScreenType(false);
                /**移除我页面资源*/
                getDataContext().getPresenter().removeUserVideoAdapterView();
                getDataContext().getImpView().impViewShowUserScreenType(false);
                // Refreshes the apply state as if the user had left the seat.
                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(false);//刷新申请状态
                CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
                break;
            default:
                break;
        }
    }

    /**
     * 切换房间——退出房间——销毁页面数据
     */
    @Override
    public void pageToChangeLiveForDestroy(String roomName, String channelName, String roomId, String masterUserId) {
        // Shows the loading HUD that the delayed task below hides.
        getDataContext().getImpView().showHudLoading("\u6b63\u5728\u5207\u6362\u623f\u95f4...");
        if (getDataContext().getRoleManager().getWheatUserId().
                equals(UserStorage.getInstance().getRongYunUserId())) {
            //结束本次付费
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }

        if (getDataContext().getRoleManager().getWheatGirlId().
                equals(UserStorage.getInstance().getRongYunUserId())) {
            //结束本次付费
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }
        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
            getDataContext().getPresenter().setClientRole(2);
        }
        CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
        // isFinish false keeps this activity alive through teardown. As a room change, finishRoom
        // removes the component views, releases the engine only on PLATFORM_TENCENT, and skips the
        // incoming-call timer.
        finishRoom(false, true, true);
        // After 400 ms the new matchmaker page is started and only then is this activity finished,
        // so the task must not run after the Context is gone.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(),"====== 切换房间 ======= :" + channelName);
                getDataContext().getImpView().hiddenHudLoading();
                LiveMatchManager.matchMakerStart(getContext(), false,
                        roomName, channelName, roomId, masterUserId, "", "");
                ((BaseActivity) getContext()).finish();
            }
        }, 400);
    }

    /**
     * 滚动切换房间——退出当前房间——在当前页面加载新房间
     */
    @Override
    public void scrollToChangeLiveForDestroy(final ViewGroup viewGroup, final String roomName, final String channelName, final String roomId, final String masterUserId) {
        // On the first open there is nothing to tear down: the view is only attached and the flag
        // is cleared, even when viewGroup is null.
        if (getDataContext().getControl().isFirstOpenRoom) {
            AsyncBaseLogs.makeELog(getClass(), "首次打开直播切换");
            if (viewGroup != null) {
                getDataContext().getImpView().onSetRoomIdIndex();
                viewGroup.addView(getDataContext().getImpView());
                getDataContext().getImpView().onAResume();
            }
            getDataContext().getControl().isFirstOpenRoom = false;
        } else {
            // Later scrolls tear the current room down and rebuild it in the same view after a
            // delay.
            getDataContext().getImpView().showHudLoading("\u6b63\u5728\u5207\u6362\u623f\u95f4...");
            if (getDataContext().getRoleManager().getWheatUserId().
                    equals(UserStorage.getInstance().getRongYunUserId())) {
                //结束本次付费
                getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
            }

            if (getDataContext().getRoleManager().getWheatGirlId().
                    equals(UserStorage.getInstance().getRongYunUserId())) {
                //结束本次付费
                getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
            }
            if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                getDataContext().getPresenter().setClientRole(2);
            }
            CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
            // finishRoom sets isFinishRoom true; the delayed task clears it again before the new
            // room is built.
            finishRoom(false, true, true);
            // After 200 ms the data context is reset and refreshed with the new room, then
            // components are rebuilt in order: view, partial render, interaction, presenter.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveLog.W(getClass(),"====== 滚动切换房间 ======= :" + channelName);
                    getDataContext().getImpView().hiddenHudLoading();
                    getDataContext().getControl().isFinishRoom = false;
                    // Reports joining the new room with fixed arguments "18" and "0" before the
                    // context is reset.
                    getDataContext().getPresenter().uploadAddRoom(roomId, "18", "0");
                    getDataContext().reaset();
                    getDataContext().refreshData(false, channelName, roomId, roomName, masterUserId, "", "");

                    // The call session is marked as not on a seat, since the seat data was just
                    // cleared by the reset.
                    CallWorkService.getInstance().getCallSession().setWheat(false);
                    getDataContext().getImpView().onCreateComponent();
                    getDataContext().getImpView().onRenderPartOfComponent();
                    getDataContext().getInteraction().onCreateInteraction();
                    getDataContext().getPresenter().onCreateBusiness();
                    getDataContext().getImpView().onRefreshScrollIndexInfo();
                    // The room list is fetched only when the view reports a previous room.
                    if (getDataContext().getImpView().hasLastRoom()) {
                        getDataContext().getPresenter().fetchRoomList();
                    }
                    // History messages are requested only when the new room's master is not the
                    // local user.
                    if (!getDataContext().isMaster) {
                        getDataContext().getPresenter().requestGetHistoryMessage(CallEnums.CallModeType.MATCH_MODEL);
                    }
                    // A null viewGroup still rebuilds the room but leaves the view detached.
                    if (viewGroup != null) {
                        getDataContext().getImpView().onSetRoomIdIndex();
                        viewGroup.addView(getDataContext().getImpView());
                        getDataContext().getImpView().onAResume();
                    }
                }
            }, 200);

        }
    }

    /**
     * 切换房间——按房间类型打开新页面(matchType 0 : make 1:audio 2:exclusive 3:party)
     */
    @Override
    public void pageToChangeLiveForChat(String roomName, String channelName, String roomId, String masterUserId, final int matchType) {
        // Runs the same pay-end, role and channel teardown as pageToChangeLiveForDestroy; only the
        // page that is started differs.
        getDataContext().getImpView().showHudLoading("\u6b63\u5728\u5207\u6362\u623f\u95f4...");
        if (getDataContext().getRoleManager().getWheatUserId().
                equals(UserStorage.getInstance().getRongYunUserId())) {
            //结束本次付费
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }

        if (getDataContext().getRoleManager().getWheatGirlId().
                equals(UserStorage.getInstance().getRongYunUserId())) {
            //结束本次付费
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }
        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
            getDataContext().getPresenter().setClientRole(2);
        }
        CallWorkService.getInstance().leaveAllChannel(false,false);//离开直播推流(处理rtc推流信息)
        finishRoom(false, true, true);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(),"====== 切换房间 ======= :" + channelName);
                getDataContext().getImpView().hiddenHudLoading();
                // matchType picks the starter: 0 matchmaker, 1 audio, 2 exclusive, 3 party. For
                // example, 2 calls matchExclusiveStart, while any other value starts nothing yet
                // still finishes this activity.
                if (matchType == 0) {
                    LiveMatchManager.matchMakerStart(getContext(), false,
                            roomName, channelName, roomId, masterUserId, "", "");
                } else if (matchType == 1) {
                    LiveMatchManager.matchAudioStart(getContext(), false,
                            roomName, channelName, roomId, masterUserId, "", "");
                } else if (matchType == 2) {
                    LiveMatchManager.matchExclusiveStart(getContext(), false,
                            roomName, channelName, roomId, masterUserId, "", "");
                } else if (matchType == 3) {
                    LiveMatchManager.matchPartyStart(getContext(), false,
                            roomName, channelName, roomId, masterUserId, "", "");
                }
                ((BaseActivity) getContext()).finish();
            }
        }, 400);
    }

    /**
     * 销毁页面数据
     *
     * @param isFinish 是否finish页面
     */
    private synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        // synchronized serializes calls on this instance, including the one posted by the
        // one-to-one path. The room flags are cleared before any resource is destroyed.
        getDataContext().isHasRoomInfo = false;//房间信息同步
        getDataContext().getControl().isFinishRoom = true;//(房间已经移除)

        LiveLog.W(getClass(), "*************** MATCH END : isFinish:" + isFinish + "===isChangeRoom:" + isChangeRoom + "===initiativeOut:" + initiativeOut + " ***************");
        // Destroys the view, presenter and pop-up resources, then silences notifications, stops
        // preview, cancels the call request and destroys speech, whatever the arguments are.
        getDataContext().getImpView().onDestroyComponent();//销毁（端视频页面资源）
        getDataContext().getPresenter().onDestroyBusiness();//销毁业务资源
        getDataContext().getInteraction().onDestroyAllPopView();//销毁弹窗资源
        UserStorage.getInstance().notificationQuiet();
        CallWorkService.getInstance().stopPreview();//结束视频采集
        CallWorkService.getInstance().onCancelCallRequest();//取消呼叫请求
        getDataContext().getSpeechManager().onDestroy();//(销毁语音数据)
        // If the activity is already finishing, the engine release, mode reset and page finish are
        // all skipped, but the incoming-call timer check below still runs.
        if (!((BaseActivity) getContext()).isFinishing()) {
            // The one-to-one handoff always releases the frame observer and engine, whatever
            // isChangeRoom says.
            if (getDataContext().getControl().isReceiveSingle) {
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                /**移除视频帧回调*/
                CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                /**销毁声网**/
                CallWorkService.getInstance().syncAgoraOnDestroyByMatch();//销毁
                // isFinishPage is set before finish so that other code can tell this is a
                // deliberate close.
                if (isFinish) {
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }
                // The event is posted with the tag MatchToSingleEvent after the engine has been
                // released and the page finish has been requested.
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                /*重置公共消息*/
                if (initiativeOut) {
                    CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
                }
                // A plain exit always releases the frame observer and engine.
                if (!isChangeRoom) {
                    CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                    /**销毁视频帧回调*/
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    /**销毁声网**/
                    CallWorkService.getInstance().syncAgoraOnDestroyByMatch();//销毁
                } else {
                    // On a room change, only PLATFORM_TENCENT releases the skin memory, frame
                    // observer and engine; on other platforms the engine is left running across
                    // the switch.
                    if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        /**销毁内存**/
                        getDataContext().getSkinManager().onReleaseSkin();//清空美颜内存
                        /**销毁视频帧回调*/
                        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                        /**销毁声网**/
                        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();//销毁
                    }
                    // The render views are removed on every room change so the next room starts
                    // with empty containers.
                    getDataContext().getImpView().onRemoveComponentView();//销毁要清空所有页面的渲染View
                }
                // Resets the call mode to DEFAULT for both exits and room changes on this branch.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);//退出一切换房间销毁资源（模式为默认）
                // isFinish is false for all three room-switch methods, which finish the activity
                // themselves or keep it for reuse.
                if (isFinish) {
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }
            }
        }

        // The incoming-call timer restarts for every non-switch teardown. For example, the
        // master-leave reason passes false here and starts it, while the one-to-one path passes
        // true and does not.
        if (!isChangeRoom) {
            CallModuleObserve.getInstance().startInComeTimer();
        }
    }

}
