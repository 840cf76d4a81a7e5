/*
 * Receives call-library callbacks for a video matchmaking room (signalling, media, membership,
 * roles, network quality, errors) and turns each into updates on the shared LiveVideoContext: its
 * presenter, view, role and wheat managers and control flags. Chat and history messages are
 * forwarded to a LiveVideoMessageDispatchImp that bindDataContext creates, so messages that arrive
 * before binding are dropped. A lazily created Handler carries delayed work, the VIP refresh and
 * the throttled signalling reconnect, and onDestroy clears it. Seat tracking runs from
 * onRemoteUserJoined and onRanderRomoteUserVideo into refreshRemoteUserData, which records who
 * holds the user, girl and secondary-host slots; onRemoteUserLeft clears them.
 */
package com.melrivel.match.livekit.mode.video.presenter.servicelisten;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveErrorToast;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoDownWheatReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoOnWheatReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;

/**
 * Every callback reads state through getDataContext(), so bindDataContext must run before the call
 * library delivers events; most handlers do not null-check the context.
 */
public class LiveVideoServiceListenerImp extends LiveBasePresenter<LiveVideoServiceListenerImp, LiveVideoContext>
        implements IMatchCallListener, LiveVideoServiceListenerProtocol {


    /**
     * Created on first use by getHandler(); the no-argument Handler constructor binds to the
     * calling thread's Looper, so the first call must come from a thread that has one.
     */
    private Handler mHandler;

    /**
     * Lazy creation means a presenter that never posts delayed work never allocates a Handler, and
     * onDestroy then has nothing to clear.
     */
    public Handler getHandler() {
        if(mHandler == null){
            this.mHandler = new Handler();
        }
        return mHandler;
    }
    /**
     * Stays null until bindDataContext runs; the message callbacks check for null and drop input
     * rather than fail.
     */
    private LiveVideoMessageDispatchImp mLiveVideoMessageDispatchImp;

    @Override
    public LiveVideoServiceListenerImp bindDataContext(LiveVideoContext liveVideoContext,Context context) {
        // The dispatcher is bound to the same context pair before the base class binding, so both
        // share one LiveVideoContext.
        this.mLiveVideoMessageDispatchImp = new LiveVideoMessageDispatchImp().bindDataContext(liveVideoContext,context);
        return super.bindDataContext(liveVideoContext,context);
    }

    @Override
    public void onFirstStartServiceError() {
        LiveLog.W(this.getClass(), "相亲服务连接失败");
        // Paging is locked while the reconnect view shows the first-failure state, so the user
        // retries here instead of swiping to another room.
        this.getDataContext().getViewPager().setScroll(false);
        this.getDataContext().getImpView().impViewShowReConnectView(this.getDataContext().roomName,"相亲服务连接失败，点击重试",LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED);
    }

    @Override
    public void onSigalConnected() {
        // Runs on every signalling connect, but the block below runs only the first time; later
        // reconnects only reset the join type at the end.
        AsyncBaseLogs.makeLog(getClass(),"信令连接成功");
        //房主和游客信令连接成功
        if (!this.getDataContext().getControl().firstConnect) {
            LiveLog.W(this.getClass(), "callLib - onCallConnected");
            // The flag is set before the one-time work, so a second connect arriving during that
            // work does not repeat it.
            this.getDataContext().getControl().firstConnect = true;
            if (!this.getDataContext().isMaster) {
                //游客进来
                this.getDataContext().getPresenter().requestGetHistoryMessage(CallEnums.CallModeType.MATCH_MODEL);
            }
            this.getDataContext().getImpView().impViewUpdateIMState(true);
            // The VIP refresh is posted 300 ms later on the shared Handler, so onDestroy's
            // removeCallbacksAndMessages cancels it if the room closes first.
            if (this.getDataContext().getVipInfo() != null) {
                //延时刷新VIP试用
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataContext().getMessageManager().onMessageToRefreshUserVip(getDataContext().getVipInfo());
                    }
                }, 300);
            }
            //在这个房间有守护时发送一次进场动画
            if (!this.getDataContext().getControl().isSendEnterAnimation &&
                    this.getDataContext().getMyGuardBean() != null &&
                    this.getDataContext().getMyGuardBean().getEnter_svga() != null) {
                GiftSendBean giftSendBean = MatchRoomDataUtils.enterToGiftData(
                        this.getDataContext().getMyGuardBean().getEnter_svga(),
                        this.getDataContext().roomId, this.getDataContext().getMasterUserId(),
                        this.getDataContext().getMasterHeadUrl(), this.getDataContext().getMasterName());
                this.getDataContext().getMessageManager().onSendGroupSeniorMsg(this.getDataContext().channelName, giftSendBean);
                this.getDataContext().getControl().isSendEnterAnimation = true;
            }
        }
        //切换服务重置连接类型
        CallSwitchModeUtils.getInstance().reInitJoinType();
    }


    @Override
    public void onRtmReconnected() {
        // After a signalling reconnect, resyncs the room headcount keyed by the secondary host id
        // and asks the service for the channel member list again.
        this.getDataContext().getPresenter().requestGetRoomUserNum2(this.getDataContext().getRoleManager().getMasterOtherId());
        AsyncBaseLogs.makeLog(this.getClass(),"同步信息");
        CallWorkService.getInstance().getChannelMembers();
    }

    @Override
    public void onMediaConnected() {
        LiveLog.W(this.getClass(), "callLib - onMediaConnected");
        // The channel sign is cleared once media has connected.
        this.getDataContext().channelSign = "";

        //房主加入
        if (this.getDataContext().isMaster) {
            //配置房主媒体服务
            this.getDataContext().getPresenter().setMasterVideoConfig();
        }

        //游客加入
        if(!this.getDataContext().isMaster){

            // On the Tencent media platform a visitor starts with the host shown as muted; a later
            // onUserMuteAudio for the host changes it.
            if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
                this.getDataContext().getImpView().impViewUserMute(true);
            }

            if(!this.getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
                // A visitor not already on wheat is given role 2, a value other than the 1 that
                // onClientRoleChanged treats as being on wheat.
                this.getDataContext().getPresenter().setClientRole(2);
            }

            //转专属自动上麦
            if(this.getDataContext().isChange && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                // The loading dialog cast assumes the bound Context is a BaseActivity;
                // autoWheatLoadingTask runs alongside it and removeAutoWheatLoadingTask stops it
                // when the host's video returns.
                LiveLog.W(this.getClass(),"连接媒体成功：开始自动上麦 loading");
                ((BaseActivity)getContext()).showDialogLoading("正在自动上麦");
                this.getDataContext().getPresenter().autoWheatLoadingTask();
            }

            //自动上麦
            if(this.getDataContext().isAutoWheat){
                // isAutoWheat is cleared before any check, so a network or channel failure here
                // shows a toast and is not retried on the next media connect.
                AsyncBaseLogs.makeELog(getClass(),"自动上麦");
                this.getDataContext().isAutoWheat = false;
                // Two gates in order: device connectivity first, then whether the call session
                // reports joining the media channel; either failing shows the same toast.
                if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    AsyncBaseLogs.makeLog(getClass(),"首次进入自动上麦连接异常");
                    ToastUtil.showLongToast("连接异常");
                } else if(CallWorkService.getInstance().getCallSession().isJoinMediaChannel()){
                    if(!this.getDataContext().isMaster){
                        this.getDataContext().getViewPager().setScroll(true);
                    }
                    if(!this.getDataContext().getRoleManager().isHasWheatByUserType()){
                        // NOMAL_USER applies with first argument 0 and false; every other user
                        // type applies with 1 and true.
                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            this.getDataContext().getImpView().showHudLoading("申请中...");
                            this.getDataContext().getPresenter().requestUserApplyUserOrGirl(0,
                                    this.getDataContext().getImpView().impViewGetApplyState(),false);
                        }else{
                            this.getDataContext().getPresenter().requestUserApplyUserOrGirl(1,
                                    this.getDataContext().getImpView().impViewGetApplyState(),true);
                        }
                    }else{
                        // When isHasWheatByUserType is already true, no request is sent and only a
                        // toast is shown.
                        AsyncBaseLogs.makeELog(getClass(),"首次进入自动上麦麦位有人");
                        ToastUtil.showLongToast("已申请上麦");
                    }
                    this.getDataContext().getImpView().impViewHiddenReconnectComponent();
                }else{
                    AsyncBaseLogs.makeLog(getClass(),"首次进入自动上麦连接异常");
                    ToastUtil.showLongToast("连接异常");
                }
            }

            //kill后自动申请上麦
            if(this.getDataContext().isKill){
                // isKill is consumed once; the re-grab message is pushed only if isOnWheatCaton
                // was set and the user holds no wheat slot.
                this.getDataContext().isKill = false;
                if(this.getDataContext().getControl().isOnWheatCaton){
                    if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                        AsyncBaseLogs.makeLog(getClass(),"kill后自动上麦连接异常");
                        ToastUtil.showLongToast("连接异常");
                        // This return leaves onMediaConnected early, so the scroll unlock, the 200
                        // volume adjustment and the final hiding of the reconnect component below
                        // all run on no path where the network is down in this branch.
                        return;
                    }
                    if(CallWorkService.getInstance().getCallSession().isJoinMediaChannel()){

                        if(!this.getDataContext().isMaster){
                            this.getDataContext().getViewPager().setScroll(true);
                        }
                        if(!this.getDataContext().getRoleManager().isHasWheatByUserType()){
                            this.getDataContext().getMessageManager().pushReRobMsg(this.getDataContext().channelName);
                        }
                        this.getDataContext().getImpView().impViewHiddenReconnectComponent();
                    }else{
                        AsyncBaseLogs.makeLog(getClass(),"kill后自动上麦连接异常");
                        ToastUtil.showLongToast("连接异常");
                    }
                }
            }


            // Reached by every visitor that did not return above, whichever branches ran: paging
            // is unlocked and the reconnect view hidden.
            this.getDataContext().getViewPager().setScroll(true);
            this.getDataContext().getImpView().impViewHiddenReconnectComponent();
        }

        //增加麦克风音量
        this.getDataContext().getPresenter().adjustRecordingSignalVolume(200);
        // Hidden once more for both host and visitor, after the recording volume change.
        this.getDataContext().getImpView().impViewHiddenReconnectComponent();
    }

    @Override
    public void onMediaReConnected() {
        // Media recovery is handed to the presenter's autoReConnect; onNetworkQuality can also
        // trigger it.
        this.getDataContext().getPresenter().autoReConnect();
    }

    @Override
    public void onMediaLostFailed() {
        // The end-failed reconnect state is shown with an empty message and paging locked.
        this.getDataContext().getViewPager().setScroll(false);
        this.getDataContext().getImpView().impViewShowReConnectView(this.getDataContext().roomName,"",LiveReconnectState.LIVE_RECONNECT_END_FAILED);
    }

    @Override
    public void onSigalChannelUserList(List<String> list) {
        // Replaces the wheat manager's user list with the full signalling list.
        this.getDataContext().getWheatManager().initUserList(list);
        LiveLog.W(this.getClass(), "callLib - onSigalChannelUserList");
    }

    @Override
    public void onSigalChannelRefreshUserList(List<String> list) {
        LiveLog.W(this.getClass(), "callLib - onSigalChannelRefreshUserList");
        //刷新在线用户列表
        for (int i = 0; i < list.size(); i++) {
            // Adds profiles only for ids the wheat manager does not yet hold; ids missing from the
            // new list are not removed here.
            if (!this.getDataContext().getWheatManager().isHasUser(list.get(i))) {
                this.getDataContext().getWheatManager().joinAddUserProfile(list.get(i));
            }
        }
    }


    @Override
    public void onUserJoin(final String userId) {
        //刷新观众用户信息
        LiveLog.W(this.getClass(), "用户/妹子加入", "userId:" + userId);
        // Both context and presenter are checked, so a join arriving after the context is reset is
        // ignored.
        if (this.getDataContext() != null && this.getDataContext().getPresenter() != null) {
            // A girl_ id that the presenter identifies as the secondary host clears the pending
            // cross-room apply info, since that host has now arrived.
            if (userId.startsWith("girl_") && this.getDataContext().getPresenter().checkOtherMatchUserId(userId)) {
                //副红娘
                this.getDataContext().getCrossManager().setCrossApplyInfo(null);
            }
            // Joins pass "0" and leaves pass "1" as the second argument of the same headcount
            // request.
            this.getDataContext().getPresenter().requestGetRoomUserNum1(userId, "0", "");
            this.getDataContext().getPresenter().requestGetJoinUserName(userId);
            this.getDataContext().getWheatManager().joinAddUserProfile(userId);
        }
    }

    @Override
    public void onUserLeft(String userId) {
        //刷新观众用户信息
        LiveLog.W(this.getClass(), "用户/妹子离开", "userId:" + userId);
        if (this.getDataContext() != null && this.getDataContext().getPresenter() != null) {
            this.getDataContext().getPresenter().requestGetRoomUserNum1(userId, "1", "");
            // A leaving user's profile and any record of them in the invite history are both
            // removed.
            this.getDataContext().getWheatManager().leftDeleteUserProfile(userId);
            this.getDataContext().getWheatManager().leftDeleteHistoryInviteUser(userId);
        }
    }

    /**
     * Time of the last reconnect attempt in epoch milliseconds; starting at 0 lets the first
     * failure reconnect at once.
     */
    private long joinFailTime = 0;

    /**
     * The single deferred signalling reconnect. Only one is kept pending at a time.
     */
    private final Runnable mSigalReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // The stamp is refreshed when the deferred attempt actually runs, so the 3 second gap
            // is measured from it.
            joinFailTime = System.currentTimeMillis();
            CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext()
                    .channelName);
        }
    };

    @Override
    public void onSigalConnectedFailed() {
        //开始重连信令服务，两次重连至少间隔3秒
        LiveLog.W(this.getClass(), "callLib - onSigalConnectedFailed");
        // Example: last attempt at t=10000, failure at t=11200; the elapsed 1200 is not over 3000,
        // so limitTime is 1800 and the runnable fires at t=13000. An elapsed time of exactly 3000
        // takes the else branch with a zero delay.
        if (System.currentTimeMillis() - joinFailTime > 3000) {
            joinFailTime = System.currentTimeMillis();
            CallWorkService.getInstance().reConnectLiveSigalChannel(this.getDataContext().isMaster, this.getDataContext().channelName);
        } else {
            long limitTime = 3000 - (System.currentTimeMillis() - joinFailTime);
            // Removing before posting keeps at most one deferred reconnect pending, however many
            // failures arrive within the window.
            getHandler().removeCallbacks(mSigalReconnectRunnable);
            getHandler().postDelayed(mSigalReconnectRunnable, limitTime);
        }
    }

    @Override
    public void onSigalDisconnected() {
        // Only logged; signalling loss is handled when onSigalConnectedFailed fires.
        LiveLog.W(this.getClass(), "callLib - onSigalDisconnected");
    }

    @Override
    public void onMediaDisconnected(int reason) {
        // Only logged; the reason code is not used.
        LiveLog.W(this.getClass(), "callLib - onMediaDisconnected");
    }

    @Override
    public void onUserMuteAudio(String liveUserId, int mediaId, boolean mute) {
        //用户音频回调
        LiveLog.W(this.getClass(), "用户音频回调：" + liveUserId + "===" + mute);
        // Only the host's audio state affects the view. A mute is shown only while isHasMaster is
        // true, and an unmute is always shown; after the host leaves, a mute is ignored and the
        // unmuted state set in onRemoteUserLeft stays.
        if (liveUserId.equals(this.getDataContext().getMasterUserId())) {
            if (mute) {
                //当房主在当前房间
                if (this.getDataContext().isHasMaster) {
                    this.getDataContext().getImpView().impViewUserMute(mute);
                }
            } else {
                this.getDataContext().getImpView().impViewUserMute(mute);
            }
        }
    }

    @Override
    public void onNetworkQuality(int txQuality, int rxQuality, int lastMileDelay) {
        // Counts only on Tencent and only while the view is in the reconnecting state that
        // onMediaLoss sets. Each report whose rxQuality is neither 0 nor 6 adds one, and the
        // counter is not reset by other reports: for rx values 3, 6, 2, 4 the third count lands on
        // 4.
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
            if (this.getDataContext().getImpView().impViewReconnectState() == LiveReconnectState.LIVE_RECONNECT_ING) {
                if (rxQuality != 0 && rxQuality != 6) {
                    this.getDataContext().netReconnectCount += 1;
                    if (this.getDataContext().netReconnectCount == 3) {
                        LiveLog.W(this.getClass(), "网络已经重连3次,默认恢复连接");
                        // The session is marked as in the media channel before autoReConnect runs,
                        // and the counter restarts from zero for the next reconnect.
                        CallWorkService.getInstance().getCallSession().setJoinMediaChannel(true);
                        this.getDataContext().getPresenter().autoReConnect();
                        this.getDataContext().netReconnectCount = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onFetchChannelDataFailed() {
        // A new room connection is requested on each fetch failure unless the room is already
        // finishing.
        if (this.getDataContext() != null && this.getDataContext().getControl() != null && !this.getDataContext().getControl().isFinishRoom) {
            //重试拉网络
            this.getDataContext().getPresenter().connectMatchRoom();
        }
    }

    @Override
    public void onMessageChannelReceive(String userId, String json) {
        // Live channel messages go straight to the dispatcher; nothing is queued when it is
        // absent.
        if (mLiveVideoMessageDispatchImp != null) {
            mLiveVideoMessageDispatchImp.onMessageChannelReceive(userId, json);
        }
    }

    @Override
    public void onMessageChannelHistory(String userId, String json) {
        // History entries go through the same receive path as live messages.
        if (mLiveVideoMessageDispatchImp != null) {
            mLiveVideoMessageDispatchImp.onMessageChannelReceive(userId, json);
        }
        //房间有守护，自己刷新守护信息
        if (userId.equals(UserStorage.getInstance().getRongYunUserId())) {
            this.getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),
                    this.getDataContext().getMyGuardBean());
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        //角色转换回调
        //游客可以通过这个回调拿到最新的角色，然后刷新UI
        if (!this.getDataContext().isMaster) {
            // Only a transition into or out of role 1 matters for a visitor: entering goes on
            // wheat, leaving goes down, and changes between other roles are ignored.
            if (oldRole != 1 && newRole == 1) {
                this.getDataContext().getPresenter().onWheatOnToMySelf(LiveVideoOnWheatReason.LIVE_ON_WHEAT_LIVE_LISTENER, null);
            } else if (oldRole == 1 && newRole != 1) {
                this.getDataContext().getPresenter().onWheatDownToMySelf(LiveVideoDownWheatReason.LIVE_DOWN_BY_LIVE_LISTENER);
            }
        } else {
            //房主转换成了上麦角色
            if (oldRole != 1 && newRole == 1) {
                // The host reconfigures video only when moving into role 1; leaving it does
                // nothing here.
                this.getDataContext().getPresenter().setMasterVideoConfig();
            }
        }
    }

    /***************************用户/妹子/红娘在线状态或者麦位********************************/

    @Override
    public void onRemoteUserJoined(String liveUserId, int mediaId) {
        LiveLog.W(this.getClass(), "有人上麦", "userId:" + liveUserId);
        // Set only when this join claims an empty user or girl slot, so a later joiner of the same
        // kind does not overwrite the first one.
        boolean isRefresh = false;
        if (liveUserId.equals(this.getDataContext().getMasterUserId())) {
            //刷新麦位信息
            if(!this.getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
                //房主上麦,刷新申请麦位状态
                this.getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(this.getDataContext().getControl().onWheatCard);
            }
            // The host's data is refreshed on every host join, after the apply state is updated
            // for visitors that are not on wheat.
            refreshRemoteUserData(liveUserId, mediaId);
        } else {
            // Uses contains for the user_ test, while refreshRemoteUserData uses startsWith for
            // the same prefix.
            if (liveUserId.contains("user_")) {
                //判断是否已经有用户在麦上
                if (!this.getDataContext().getRoleManager().isHasFirstOnWheatUserId()) {
                    this.getDataContext().getRoleManager().setFirstOnWheatUserId(liveUserId);
                    isRefresh = true;
                }
            } else {
                // A secondary host, matched by media id, is refreshed directly without claiming
                // the first-girl slot.
                if (this.getDataContext().getPresenter().checkOtherMatch(mediaId)) {
                    refreshRemoteUserData(liveUserId, mediaId);
                } else {
                    if (!this.getDataContext().getRoleManager().isHasFirstOnWheatGirlId()) {
                        this.getDataContext().getRoleManager().setFirstOnWheatGirlId(liveUserId);
                        isRefresh = true;
                    }
                }
            }

            if (isRefresh) {
                //刷新麦位信息
                refreshRemoteUserData(liveUserId, mediaId);
            }
        }
    }

    @Override
    public void onFirstShowRomoteUserVideo(String liveUserId, int mediaId) {
        //房主视频首帧显示时设置渲染模式
        if (mediaId == CallIdUtils.transfromVideoId(this.getDataContext().getMasterUserId())) {
            // Render mode 1 is set only for the host's stream when its first frame shows; other
            // streams keep their default mode.
            CallWorkService.getInstance().setRemoteRenderMode(CallIdUtils.transfromVideoId(this.getDataContext().getMasterUserId()), 1);
        }
    }


    @Override
    public void onRanderRomoteUserVideo(String liveUserId, int mediaId) {

        //有人上麦，加载视讯视图
        LiveLog.W(this.getClass(), "加载远程视频", "liveUserId:" + liveUserId + " mediaId:" + mediaId);
        // Runs before the slot checks below so that refreshRemoteUserData has already recorded the
        // wheat user or girl id that those checks read.
        refreshRemoteUserData(liveUserId, mediaId);

        //创建一个新的视讯容器
        SurfaceView remoteSurfaceView = this.getDataContext().getPresenter().createRemoteRendererView(mediaId);

        // With no surface, the method returns before any view is swapped and skips the headcount
        // refresh at the end.
        if (remoteSurfaceView == null) {
            return;
        }
        if (liveUserId.equals(this.getDataContext().getMasterUserId())) {
            //房主视讯
            this.getDataContext().getPresenter().removeMasterAdapterView();
            // The old host view is removed before the new one is added, so only one host surface
            // is attached.
            this.getDataContext().getPresenter().addMasterAdapterView(remoteSurfaceView);
            //刷新守护信息
            this.getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(this.getDataContext().getMasterUserId(),
                    this.getDataContext().roomId, false);
            //自己在麦上时刷新自己的守护信息
            if (this.getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
                // A visitor on wheat refreshes their own guard info as a user if NOMAL_USER, and
                // as a girl for any other type.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //用户刷新守护信息
                    this.getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(),
                            this.getDataContext().roomId, true);
                } else {
                    //妹子刷新守护信息
                    this.getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(),
                            this.getDataContext().roomId, true);
                }
            }

            //房间转专属,房主回来
            if(this.getDataContext().isChange && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                // A MARK_USER returning after the room changed owner re-grabs the seat, closes the
                // wheat dialog, clears isChange and stops the loading task started in
                // onMediaConnected.
                LiveLog.W(this.getClass(),"转专属回来自动上麦");
                this.getDataContext().getInteraction().popHiddenMatchWheatDialog();
                this.getDataContext().getMessageManager().pushReRobMsg(this.getDataContext().channelName);
                this.getDataContext().getImpView().impViewHiddenReconnectComponent();
                this.getDataContext().isChange = false;
                this.getDataContext().getPresenter().removeAutoWheatLoadingTask();
            }

            // Marks the host present, which lets onUserMuteAudio show the host's mute state again.
            this.getDataContext().isHasMaster = true;

            LiveLog.W(this.getClass(), "红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
        } else {

            // A user stream is dropped when refreshRemoteUserData left the wheat user id empty.
            if (liveUserId.contains("user_")) {
                //判断是否已经有用户在麦上
                if (this.getDataContext().getRoleManager().getWheatUserId().length() == 0) {
                    //当前无用户在麦
                    return;
                }
            }
            // A girl stream that is not the secondary host is dropped when the wheat girl id is
            // empty.
            if (liveUserId.contains("girl_")) {
                if (!this.getDataContext().getPresenter().checkOtherMatch(mediaId)) {
                    if (this.getDataContext().getRoleManager().getWheatGirlId().length() == 0) {
                        return;
                    }
                }
            }

            //当前有用户在麦 判断用户类型,加载视讯
            if (liveUserId.contains("user_")) {
                //当前加载视讯为用户
                this.getDataContext().getPresenter().removeUserVideoAdapterView();
                // The user surface replaces any previous one; on the host's side the pair card is
                // checked and the idle link-tip timer runs only while no girl is on wheat.
                this.getDataContext().getPresenter().addManAdapterView(remoteSurfaceView);
                //当前直播间是主播视角
                if (this.getDataContext().isMaster) {
                    this.getDataContext().getImpView().impViewRequestCheckPairCard(CallIdUtils.transfromUserId(mediaId),
                            this.getDataContext().roomId);

                    //上麦消息提醒配对
                    if (!this.getDataContext().getRoleManager().isHasWheatGirl()) {
                        //妹子不在麦上
                        this.getDataContext().getPresenter().timerTaskToAddLinkTipTask();
                    } else {
                        //移除空闲提醒匹配的计时器
                        this.getDataContext().getPresenter().timerTaskToRemoveLinkTipTask();
                    }
                }
                LiveLog.W(this.getClass(), "用户上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
            } else {
                // The secondary host is told apart from a girl by media id, and each gets its own
                // view slot.
                if (this.getDataContext().getPresenter().checkOtherMatch(mediaId)) {
                    //当前加载视讯为副红娘
                    this.getDataContext().getPresenter().removeOtherMasterAdapterView();
                    this.getDataContext().getPresenter().addOtherMasterAdapterView(remoteSurfaceView);
                    LiveLog.W(this.getClass(), "副红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                } else {
                    //当前加载视讯为妹子
                    this.getDataContext().getPresenter().removeGirlAdapterView();
                    this.getDataContext().getPresenter().addGirlAdapterView(remoteSurfaceView);
                    //当前直播间是主播视角
                    if (this.getDataContext().isMaster) {
                        // The host starts the idle link-tip timer while no user is on wheat and
                        // removes it once one is.
                        if (!this.getDataContext().getRoleManager().isHasWheatUser()) {
                            //用户不在麦上
                            this.getDataContext().getPresenter().timerTaskToAddLinkTipTask();
                        } else {
                            //移除空闲提醒匹配的计时器
                            this.getDataContext().getPresenter().timerTaskToRemoveLinkTipTask();
                        }
                    }
                    LiveLog.W(this.getClass(), "女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                }
            }
        }
        // Reached by every host-side render that got a surface, including the early host branch.
        if (this.getDataContext().isMaster) {
            //房主刷新房间人数信息
            this.getDataContext().getPresenter().requestGetRoomUserNum2(
                    this.getDataContext().getRoleManager().getMasterOtherId());
        }
    }

    @Override
    public void onRemoteUserLeft(String liveUserId) {
        LiveLog.W(this.getClass(), "麦位上-下麦", "userId:" + liveUserId);

        // The host refreshes the headcount on any seat departure, before the departed role is
        // identified.
        if (this.getDataContext().isMaster) {
            //房主刷新房间人数信息
            this.getDataContext().getPresenter().requestGetRoomUserNum2(this.getDataContext().getRoleManager().getMasterOtherId());
        }

        //连线中有人下麦时停止连线
        if (this.getDataContext().getControl().isChannelMedia) {
            // Any departure during a cross-room link ends it, whichever slot was left.
            this.getDataContext().getPresenter().stopCross();
            this.getDataContext().getImpView().impViewRefreshOnCrossStop();
        }

        //判断下麦的是副红娘、女嘉宾、男嘉宾还是房主
        if (this.getDataContext().getRoleManager().getMasterOtherId().equals(liveUserId)) {
            // Roles are matched in this order: secondary host, girl, user, then the host, which is
            // matched only on a visitor's side; an id matching none of them changes nothing else.
            LiveLog.E("用户上-下麦  副红娘下麦" + liveUserId);
            this.getDataContext().getPresenter().removeOtherMasterAdapterView();
            //刷新麦位信息
            this.getDataContext().getImpView().impViewShowMasterOtherScreenType(false);
            //重置副红娘信息
            this.getDataContext().getRoleManager().clearOtherMatchData();
            //重置视讯横幅
            this.getDataContext().getImpView().impViewIsHiddenBanner(false);
            //添加连线重置操作
            this.getDataContext().getImpView().impViewRefreshOnCrossStop();
            //重置副红娘申请操作
            this.getDataContext().getCrossManager().setCrossApplyInfo(null);

            // Only the host reports the secondary host's departure, schedules a delayed online
            // count and updates the change-room button.
            if (this.getDataContext().isMaster) {
                //当前视角是房主
                LiveLog.W(this.getClass(), "副红娘已下麦" + liveUserId);
                this.getDataContext().getPresenter().requestLinkLeft(liveUserId);
                this.getDataContext().getPresenter().refreshOnlineCountDelay();
                //刷新换房按钮
                this.getDataContext().getImpView().impViewShowChangeRoomBtn(this.getDataContext().getRoleManager().canShowChangeRoomBtn());
            }
        } else if (this.getDataContext().getRoleManager().getWheatGirlId().length() > 0 &&
                liveUserId.equals(this.getDataContext().getRoleManager().getWheatGirlId())) {
            // The girl view and role info are cleared for everyone; the wheat manager's girl entry
            // is cleared only on the host side.
            LiveLog.E("用户上-下麦 妹子下麦" + liveUserId);
            this.getDataContext().getPresenter().removeGirlAdapterView();
            //刷新麦位信息
            this.getDataContext().getImpView().impViewShowGirlScreenType(false);
            this.getDataContext().getRoleManager().clearWheatGirlInfo();
            if (this.getDataContext().isMaster) {
                //当前视角是房主
                //清理在麦妹子信息
                this.getDataContext().getWheatManager().clearGirlOnWheat();
                LiveLog.W(this.getClass(), "妹子已下麦");
                // With the girl gone, the idle link-tip timer runs if no user is on wheat,
                // otherwise it is removed.
                if (!this.getDataContext().getRoleManager().isHasWheatUser()) {
                    //用户不在麦上
                    this.getDataContext().getPresenter().timerTaskToAddLinkTipTask();
                } else {
                    //移除空闲提醒匹配的计时器
                    this.getDataContext().getPresenter().timerTaskToRemoveLinkTipTask();
                }

                //刷新换房按钮
                this.getDataContext().getImpView().impViewShowChangeRoomBtn(this.getDataContext().getRoleManager().canShowChangeRoomBtn());
            }
        } else if (this.getDataContext().getRoleManager().getWheatUserId().length() > 0
                && liveUserId.equals(this.getDataContext().getRoleManager().getWheatUserId())) {
            // Mirrors the girl branch for the user slot, with the timer keyed on whether a girl
            // remains.
            LiveLog.E("用户上-下麦 用户下麦" + liveUserId);
            //刷新麦位信息
            this.getDataContext().getPresenter().removeUserVideoAdapterView();
            //刷新麦位信息
            this.getDataContext().getImpView().impViewShowUserScreenType(false);
            // Clearing the wheat user id here lets the next user_ stream pass the slot checks in
            // refreshRemoteUserData.
            this.getDataContext().getRoleManager().clearWheatUserInfo();
            if (this.getDataContext().isMaster) {
                //当前视角是房主
                //清理在麦用户信息
                this.getDataContext().getWheatManager().clearUserOnWheat();
                LiveLog.W(this.getClass(), "用户已下麦");
                if (!this.getDataContext().getRoleManager().isHasWheatGirl()) {
                    //妹子不在麦上
                    this.getDataContext().getPresenter().timerTaskToAddLinkTipTask();
                } else {
                    //移除空闲提醒匹配的计时器
                    this.getDataContext().getPresenter().timerTaskToRemoveLinkTipTask();
                }

                //刷新换房按钮
                this.getDataContext().getImpView().impViewShowChangeRoomBtn(this.getDataContext().getRoleManager().canShowChangeRoomBtn());
            }
        } else if (this.getDataContext().getMasterUserId().equals(liveUserId) && !this.getDataContext().isMaster) {
            //房主离开

            //自己在麦上时刷新自己的守护信息
            if(this.getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
                // A visitor on wheat refreshes their own guard info and closes any open
                // change-room dialog when the host leaves.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //用户刷新守护信息
                    this.getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(),
                            this.getDataContext().roomId, true);
                } else {
                    //妹子刷新守护信息
                    this.getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(),
                            this.getDataContext().roomId, true);
                }
                this.getDataContext().getInteraction().popHiddenChangeRoomDialog();
            }

            //刷新房主守护信息
            this.getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(this.getDataContext().getMasterUserId(),
                    this.getDataContext().roomId, false);

            // The host's view is removed and shown as absent.
            this.getDataContext().getPresenter().removeMasterAdapterView();
            //刷新麦位信息
            this.getDataContext().getImpView().impViewShowMasterScreenType(false);
            // The mute indicator is reset to unmuted, and mutes reported while isHasMaster is
            // false are then ignored.
            this.getDataContext().getImpView().impViewUserMute(false);
            //当房主不在当前房间,禁视讯和音频显示
            this.getDataContext().isHasMaster = false;
            LiveLog.W(this.getClass(), "红娘离开");
        }
    }


    /**********************************************************************/


    /***************************加载或刷新新的远程视讯/用户信息********************************/

    @Override
    public void refreshRemoteUserData(String liveUserId, int mediaId) {
        //加载用户配置信息,做重要信息保存,显示逻辑即可
        LiveLog.W(this.getClass(), "刷新远程信息", "userId:" + liveUserId + " videoId:" + mediaId);
        // The host's stream only updates the view on a visitor's side; the host's own side records
        // nothing here.
        if (liveUserId.equals(this.getDataContext().getMasterUserId())) {
            //当前视讯为房主
            if (!this.getDataContext().isMaster) {
                //当前是游客视角
                this.getDataContext().getImpView().impViewShowMasterScreenType(true);
                //刷新房主基本信息
                this.getDataContext().getImpView().impViewUpdateMasterInfo(this.getDataContext().getMasterUserId(), this.getDataContext().getMasterName(), this.getDataContext().getMasterHeadUrl());
            }
        } else {
            // The first user on wheat is kept: any user_ id, including the current occupant's,
            // returns here while the wheat user id is set.
            if (liveUserId.contains("user_") && this.getDataContext().getRoleManager().getWheatUserId().length() > 0) {
                LiveLog.W(this.getClass(), "判断是否已经有用户在麦上");
                return;
            } else if (liveUserId.contains("girl_") && this.getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                // With the girl slot taken, a girl_ id passes only if it is the secondary host.
                if (!this.getDataContext().getPresenter().checkOtherMatchUserId(liveUserId)) {
                    LiveLog.W(this.getClass(), "判断是否已经有妹子在麦上");
                    return;
                } else {
                    LiveLog.W(this.getClass(), "判断上麦用户是否红娘");
                }
            }

            // A secondary host already recorded is not set up again, so its view and banner
            // changes run once per occupancy.
            if (liveUserId.contains("girl_") && (this.getDataContext().getRoleManager().getMasterOtherId().length() > 0)) {
                if (this.getDataContext().getPresenter().checkOtherMatchUserId(liveUserId)) {
                    LiveLog.W(this.getClass(), "判断上麦女用户是否红娘");
                    return;
                }
            }

            // The user slot takes the id and the wheat manager's current user version together.
            if (liveUserId.startsWith("user_")) {
                //加载当前视讯为用户信息
                LiveLog.W(this.getClass(), "更新男嘉宾id");
                //加载刷新用户头像基本信息
                this.getDataContext().getRoleManager().setWheatUserId(liveUserId);
                // The version is copied before the host checks it; -1 means it is not yet known.
                this.getDataContext().getRoleManager().setWheatUserVersion(this.getDataContext().getWheatManager().getUserWheatVersion());

                this.getDataContext().getImpView().impViewShowUserScreenType(true);
                this.getDataContext().getImpView().impViewUpdateUserByAgoraUserId(liveUserId);
                //刷新守护信息
                this.getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(liveUserId, this.getDataContext().roomId, false);
                // Recording the id in the wheat manager and clearing the auto-invite list stop
                // invites once a user holds the seat.
                this.getDataContext().getWheatManager().setHasUserWheatId(liveUserId);
                //清理自动邀请列表和邀请状态的人员
                this.getDataContext().getWheatManager().clearAutoInviteList();

                // The host requests the version when it is -1; otherwise it updates the
                // change-room button straight away.
                if (this.getDataContext().isMaster) {
                    //当主播可用
                    if (this.getDataContext().getWheatManager().getUserWheatVersion() == -1) {
                        //请求用户版本号
                        this.getDataContext().getPresenter().requestUserVersion(liveUserId);
                    } else {
                        this.getDataContext().getImpView().impViewShowChangeRoomBtn(this.getDataContext().getRoleManager().canShowChangeRoomBtn());
                    }
                }
            } else {
                // Matching by user id or by media id lets a secondary host be recognised from
                // either callback.
                if (this.getDataContext().getPresenter().checkOtherMatchUserId(liveUserId) || this.getDataContext().getPresenter().checkOtherMatch(mediaId)) {
                    //更新副红娘id
                    LiveLog.W(this.getClass(), "更新副红娘id");
                    //配置视讯信息
                    this.getDataContext().getRoleManager().setMasterOtherId(liveUserId);
                    //保存副红娘信息
                    this.getDataContext().setLinkRoomId(this.getDataContext().getCrossManager().getLinkRoomId());
                    // A secondary host on screen hides the banner and the change-room button;
                    // onRemoteUserLeft restores the banner.
                    this.getDataContext().getImpView().impViewShowMasterOtherScreenType(true);
                    this.getDataContext().getImpView().impViewUpdateMatchOtherByAgoraUserId(liveUserId);
                    //隐藏视讯横幅
                    this.getDataContext().getImpView().impViewIsHiddenBanner(true);
                    //隐藏换房按钮
                    this.getDataContext().getImpView().impViewShowChangeRoomBtn(false);
                } else {
                    //加载当前视讯为妹子信息
                    LiveLog.W(this.getClass(), "更新女嘉宾id");
                    //加载刷新妹子头像基本信息
                    this.getDataContext().getRoleManager().setWheatGirlId(liveUserId);
                    // The girl slot takes its id and version from the wheat manager, as the user
                    // slot does.
                    this.getDataContext().getRoleManager().setWheatGirlVersion(this.getDataContext().getWheatManager().getGirlWheatVersion());

                    this.getDataContext().getImpView().impViewShowGirlScreenType(true);
                    this.getDataContext().getImpView().impViewUpdateGirlByAgoraUserId(liveUserId);
                    //刷新守护信息
                    this.getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(liveUserId, this.getDataContext().roomId, false);
                    this.getDataContext().getWheatManager().setHasGirlWheatId(liveUserId);

                    // As with the user slot, a -1 girl version triggers a version request on the
                    // host side; any other value updates the button.
                    if (this.getDataContext().isMaster) {
                        //当主播可用
                        if (this.getDataContext().getWheatManager().getGirlWheatVersion() == -1) {
                            //请求连线版本号
                            this.getDataContext().getPresenter().requestUserVersion(liveUserId);
                        } else {
                            this.getDataContext().getImpView().impViewShowChangeRoomBtn(this.getDataContext().getRoleManager().canShowChangeRoomBtn());
                        }
                    }
                }
            }
        }
    }

    /**********************************************************************/

    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int levelCode) {
        // Only engine errors are handled: each shows a platform-specific toast, and level 4 also
        // leaves the room for destruction.
        if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR) {
            LiveErrorToast.showError(CallWorkService.getInstance().mediaPlatForm(), levelCode);
            if (levelCode == 4) {
                //摄像头出现问题出直播房间
                LiveLog.W(this.getClass(), "摄像头启动失败");
                this.getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_MEDIA_ERROR);
            }
        }
    }

    @Override
    public void onMediaLoss() {
        // Only visitors react: one on wheat with isOnWheatCaton set is taken down, and the
        // reconnecting state shown here enables the counting in onNetworkQuality.
        if (!this.getDataContext().isMaster) {
            if (this.getDataContext().getControl().isOnWheatCaton) {
                LiveLog.W(this.getClass(), "媒体异常,自动下麦");
                this.getDataContext().getPresenter().onWheatDownToMySelf(LiveVideoDownWheatReason.LIVE_DOWN_BY_MEDIA_ERROR);
            }
            this.getDataContext().getViewPager().setScroll(false);
            this.getDataContext().getImpView().impViewShowReConnectView(this.getDataContext().roomName,"",LiveReconnectState.LIVE_RECONNECT_ING);
        }
    }

    @Override
    public void onDestroy() {
        // mHandler is read directly instead of through getHandler so that destruction never
        // creates a Handler; removing all callbacks cancels the pending VIP refresh and any
        // deferred reconnect.
        super.onDestroy();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }

        if(mLiveVideoMessageDispatchImp != null){
            // The dispatcher is destroyed with the presenter but keeps its reference, and later
            // messages still reach it.
            mLiveVideoMessageDispatchImp.onDestroy();
        }
    }

    @Override
    public void onResetContext() {
        // A context reset is forwarded to the dispatcher; the Handler and joinFailTime are left
        // unchanged.
        super.onResetContext();
        if(mLiveVideoMessageDispatchImp != null){
            mLiveVideoMessageDispatchImp.onResetContext();
        }
    }
}
