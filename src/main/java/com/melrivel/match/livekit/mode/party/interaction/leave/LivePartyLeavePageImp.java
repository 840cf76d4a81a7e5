/*
 * Carries out leaving or switching a party room. pageToLeaveLiveForPop turns a back action either
 * into closing the topmost popup or into one of the dispatcher's exit dialogs.
 * pageToLeaveLiveForDestroy turns a destroy reason into a leave report for the current role, a
 * client-role change and a finishRoom call with the matching flags. The two switch methods tear
 * down the current room, then after 400 ms open the new room and finish this activity. finishRoom
 * is the shared teardown. Its flags, together with the control's isReceiveSingle, decide how the
 * channel is left and the media released.
 */
package com.melrivel.match.livekit.mode.party.interaction.leave;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import org.simple.eventbus.EventBus;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeavePopReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Description: 派对房间-离开房间
 */
public class LivePartyLeavePageImp extends LiveBaseInteraction<LivePartyLeavePageImp,LivePartyContext> implements LivePartyLeavePageProtocol{

    /**
     * Created in bindDataContext and bound to the same data context and Context. It stays null
     * until then, so bindDataContext must run before pageToLeaveLiveForPop.
     */
    private LivePartyLeaveDisPatchPopImp mLiveVideoLeaveDisPatchPopImp;

    private Handler mHandler;
    /**
     * Created lazily with new Handler(), which binds to the looper of the thread that makes the
     * first call; the delayed switch and single-chat runnables run on that thread.
     */
    public Handler getHandler(){
        if(mHandler==null)
            mHandler = new Handler();
        return mHandler;
    }

    @Override
    public LivePartyLeavePageImp bindDataContext(LivePartyContext dataContext, Context context) {
        // The dispatcher is bound before super, so both objects share this page's data context.
        mLiveVideoLeaveDisPatchPopImp = new LivePartyLeaveDisPatchPopImp().bindDataContext(dataContext, context);
        return super.bindDataContext(dataContext, context);
    }

    @Override
    public void pageToLeaveLiveForPop(int type) {
        switch (type) {
            case LivePartyLeavePopReason.LIVE_LEAVE_SYSTEM_BACK:
                // Only the system-back and nav-back reasons set isOperation and pass it to the
                // presenter's timer task; empty and reconnect backs skip this.
                getDataContext().isOperation = true;
                getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
                //关闭个人详情弹窗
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
                    mLiveVideoLeaveDisPatchPopImp.showPairOutDialog(false);
                }
                break;
            case LivePartyLeavePopReason.LIVE_LEAVE_NAV_BACK:
                MobclickAgent.onEvent(getContext(),"match_finish_click");
                getDataContext().isOperation = true;
                getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
                // Passing true lets a viewer who is neither master nor role holder leave at once
                // instead of seeing the recommend panel.
                mLiveVideoLeaveDisPatchPopImp.showPairOutDialog(true);
                break;
            case LivePartyLeavePopReason.LIVE_LEAVE_EMPTY_BACK:
            case LivePartyLeavePopReason.LIVE_LEAVE_RECONNECT_BACK:
                // Same dialog routing as nav back, but with no analytics event and no operation
                // flag.
                mLiveVideoLeaveDisPatchPopImp.showPairOutDialog(true);
                break;
            case LivePartyLeavePopReason.LIVE_LEAVE_RECOMMEND:
                mLiveVideoLeaveDisPatchPopImp.popShowNormalRightRoomDialog(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void pageToLeaveLiveForDestroy(int type) {
        switch (type) {
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_MASTER_LEAVE:
                //房主退出页面
                getDataContext().getPresenter().requestMasterLeftRoomData(1);
                if(CallWorkService.getInstance().mediaPlatForm()!=CallSdkPlatform.PLATFORM_TENCENT)
                    getDataContext().getPresenter().setClientRole(2);
                // isAsync is true here, so finishRoom leaves the channel on a background thread
                // and posts the media release back to the main looper.
                finishRoom(true, false, true,true,true);
                break;
            // Literal 1 comes from the dispatcher's direct leave. Only a user holding a role sends
            // the leave request before teardown.
            case 1:
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_RIGHT_RECOMMEND:
                //当前身份退出马甲、用户、小姐姐
                if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                // On PLATFORM_TENCENT the room finishes asynchronously with no role change. Other
                // platforms set client role 2 first and finish synchronously.
                if(CallWorkService.getInstance().mediaPlatForm()==CallSdkPlatform.PLATFORM_TENCENT)
                    finishRoom(true, false, true, true,true);
                else{
                    getDataContext().getPresenter().setClientRole(2);
                    finishRoom(true, false, true,true,false);
                }
                break;
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_CHANEL_ERROR:
                //频道名称有误的退出
                ToastUtil.showLongToast("频道名称有误");
                CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
                LiveLog.W(getClass(),"频道名称有误,关闭页面");
                getDataContext().getImpView().onDestroyComponent();
                getDataContext().getPresenter().onDestroyBusiness();
                getDataContext().getInteraction().onDestroyAllPopView();
                getDataContext().getSpeechManager().onDestroy();
                ((BaseActivity)getContext()).finish();
                break;
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_ONE_TO_ONE:
                //收到退出房间通知，延迟关闭并切换到单聊
                getDataContext().getControl().isReceiveSingle = true;
                if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveLog.W(getClass(),"收到退出房间通知");
                        finishRoom(true, true, false,true,false);
                    }
                },10);
                break;
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_SYSTEM_OUT:
                //收到账号退出通知
                if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                // Unlike the other paths, the role is set on CallWorkService directly and on every
                // platform. The three-argument finishRoom then runs without a channel leave and
                // synchronously.
                CallWorkService.getInstance().setClientRole(2);
                LiveLog.W(getClass(),"收到账号退出通知");
                finishRoom(true,false,true);
                break;
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_GOTO_USER_DETAIL:
                // Leaving for a user detail page sends no leave request.
                finishRoom(true, false, true);
                break;
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_MEDIA_ERROR:
                //直接退出
                if(getDataContext().isMaster){
                    // A master reports leaving with 0, and a role holder sends its own request.
                    // Other users only get finishRoom.
                    getDataContext().getPresenter().requestMasterLeftRoomData(0);
                }else if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                finishRoom(true,false,true);
                break;
            case LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_KIT_OUT:
                // Same as the direct-leave path on non-Tencent platforms, but with no client-role
                // change.
                if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
                    getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
                }
                finishRoom(true,false,true,true,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void pageToChangeLiveForDestroy(final String roomName, final String channelName, final String roomId, final String masterUserId) {
        //关闭并清空一切连接，准备切换房间
        getDataContext().getImpView().showHudLoading("正在切换房间...");
        if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }
        if(CallWorkService.getInstance().mediaPlatForm()!=CallSdkPlatform.PLATFORM_TENCENT)
            getDataContext().getPresenter().setClientRole(2);
        // All channels are left here, so finishRoom runs with channel leave off. With isFinish
        // false the activity stays open until the runnable finishes it.
        CallWorkService.getInstance().leaveAllChannel(false,false);
        finishRoom(false, true, true);
        //延迟打开新房间
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(),"====== 切换房间 ======= :" + channelName);
                getDataContext().getImpView().hiddenHudLoading();
                // The new room is started before this activity finishes, 400 ms after teardown.
                LiveMatchManager.matchMakerStart(getContext(),false,roomName,channelName,roomId,masterUserId,"","");
                ((BaseActivity) getContext()).finish();
            }
        },400);
    }

    @Override
    public void pageToChangeLiveForChat(final String roomName, final String channelName, final String roomId, final String masterUserId, final int matchType) {
        //切换房间，不影响聊天
        getDataContext().getImpView().showHudLoading("正在切换房间...");
        if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }

        // Resets the on-seat flag before teardown so it is not carried into the next room.
        getDataContext().getControl().isOnWheatCaton = false;
        if(CallWorkService.getInstance().mediaPlatForm()!=CallSdkPlatform.PLATFORM_TENCENT)
            getDataContext().getPresenter().setClientRole(2);
        CallWorkService.getInstance().leaveAllChannel(false,false);
        finishRoom(false, true, true);
        //延迟按直播类型打开新房间
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(),"====== 切换房间 ======= :" + channelName);
                getDataContext().getImpView().hiddenHudLoading();
                // matchType maps 0 to matchMakerStart, 1 to audio, 2 to exclusive and 3 to party.
                // Any other value opens nothing, but the activity below still finishes.
                if(matchType==0){
                    LiveMatchManager.matchMakerStart(getContext(),false,roomName,channelName,roomId,masterUserId,"","");
                }else if(matchType==1){
                    LiveMatchManager.matchAudioStart(getContext(),false,roomName,channelName,roomId,masterUserId,"","");
                }else if(matchType==2){
                    LiveMatchManager.matchExclusiveStart(getContext(),false,roomName,channelName,roomId,masterUserId,"","");
                }else if(matchType==3){
                    LiveMatchManager.matchPartyStart(getContext(),false,roomName,channelName,roomId,masterUserId,"","");
                }
                ((BaseActivity) getContext()).finish();
            }
        },400);
    }

    /**
     * Short form with isLevelChannel and isAsync both false, so any channel leave is skipped and
     * media release runs on the calling thread.
     */
    private synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        finishRoom(isFinish, isChangeRoom, initiativeOut, false, false);
    }

    /**
     * 关闭页面
     *
     * @param isFinish       是否关闭页面
     * @param isChangeRoom   是否切换房间
     * @param initiativeOut  是否主动退出，重置会话用户资料和频道
     * @param isLevelChannel 是否需要退出rtc频道
     * @param isAsync        是否异步处理关闭rtc耗时操作
     */
    private synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut,boolean isLevelChannel,boolean isAsync) {
        // The flag is set on the shared control first, before any component is destroyed.
        getDataContext().getControl().isFinishRoom = true;
        LiveLog.W(getClass(),"*************** MATCH END : isFinish:"+isFinish+"===isChangeRoom:"+isChangeRoom+"===initiativeOut:"+initiativeOut+" ***************");
        getDataContext().getImpView().onDestroyComponent();
        getDataContext().getPresenter().onDestroyBusiness();
        getDataContext().getInteraction().onDestroyAllPopView();
        UserStorage.getInstance().notificationQuiet();
        CallWorkService.getInstance().stopPreview();
        CallWorkService.getInstance().onCancelCallRequest();
        getDataContext().getSpeechManager().onDestroy();
        // If the activity is already finishing, all channel and media release below is skipped;
        // only the incoming-timer step at the end can still run.
        if(!((BaseActivity) getContext()).isFinishing()) {
            // The single-chat branch ignores initiativeOut and isChangeRoom. It always releases
            // media, finishes the activity if isFinish is true, and then posts the tagged
            // MatchToSingleEvent.
            if (getDataContext().getControl().isReceiveSingle) {
                //音视切换销毁页面
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                if(isLevelChannel){
                    CallWorkService.getInstance().leaveAllChannel(false,false);
                }
                CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                if (isFinish) {
                    AsyncBaseLogs.makeELog(getClass(),"set isFinishPage:true");
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                if(initiativeOut){
                    // Only initiativeOut resets the session's user profile and channel; the switch
                    // paths call this with true, the single-chat path with false.
                    CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
                }
                if (!isChangeRoom) {
                    CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    // The channel leave runs on a new thread. syncAgoraOnDestroyByMatch is posted
                    // to the main looper only after that leave returns, so the release follows the
                    // leave. This thread does not hold the synchronized lock.
                    if(isAsync){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if(isLevelChannel){
                                    CallWorkService.getInstance().leaveAllChannel(false,false);
                                }
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                                    }
                                });
                            }
                        }).start();
                    }else{
                        if(isLevelChannel){
                            CallWorkService.getInstance().leaveAllChannel(false,false);
                        }
                        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    }
                } else {
                    // For a room switch, media release and skin release happen only on
                    // PLATFORM_TENCENT. The component view is removed on every platform.
                    if(isLevelChannel){
                        CallWorkService.getInstance().leaveAllChannel(false,false);
                    }
                    if(CallWorkService.getInstance().mediaPlatForm()==CallSdkPlatform.PLATFORM_TENCENT){
                        getDataContext().getSkinManager().onReleaseSkin();
                        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    }
                    getDataContext().getImpView().onRemoveComponentView();
                }
                // The call mode is reset to DEFAULT on every non-single-chat path, before the
                // activity is finished.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                if (isFinish) {
                    AsyncBaseLogs.makeELog(getClass(),"set isFinishPage:true");
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }
            }
        }
        // The incoming timer restarts whenever this is not a room switch, even if the activity was
        // already finishing.
        if (!isChangeRoom){
            CallModuleObserve.getInstance().startInComeTimer();
        }
    }
}
