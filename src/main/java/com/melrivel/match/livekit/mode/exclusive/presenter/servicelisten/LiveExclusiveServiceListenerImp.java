/*
 * Turns call-library signalling and media callbacks into updates on a shared room context: seat
 * ids in the role manager, the member list in the seat manager, view changes, presenter requests
 * and leaving the page. Channel messages go to a dispatcher that bindDataContext creates, so
 * messages that arrive before binding are dropped. A lazily created Handler runs the delayed work:
 * a VIP refresh, a ten-second seat check and a throttled signalling reconnect. onDestroy clears
 * all of that pending work. Remote ids are sorted by comparing them with the master id and by the
 * "user_" and "girl_" prefixes, and refreshRemoteUserData is the shared step that records who
 * holds each seat.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.melrivel.common.entity.match.info.MatchChangerInfo;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveOnWheatReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveDownWheatReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Acts as the presenter bound to the exclusive room context and as the call-library listener.
 * Every callback reads state through getDataContext(), so the context must be bound before the
 * call service starts delivering events.
 */
public class LiveExclusiveServiceListenerImp extends LiveBasePresenter<LiveExclusiveServiceListenerImp, LiveExclusiveContext> implements LiveExclusiveServiceListenerProtocol, IMatchCallListener {

    /**
     * 消息处理
     */
    private LiveExclusiveMessageDispatchImp mLiveExclusiveMessageDispatchImp;

    /**
     * Binds a new message dispatcher to the same data context and Android context, then hands the
     * binding to the base class and returns what the base returns.
     */
    @Override
    public LiveExclusiveServiceListenerImp bindDataContext(LiveExclusiveContext dataContext, Context context) {
        /**消息分发桥接*/
        mLiveExclusiveMessageDispatchImp = new LiveExclusiveMessageDispatchImp().bindDataContext(dataContext, context);
        return super.bindDataContext(dataContext, context);
    }

    /**
     * 消息Handle
     */
    private Handler mHandler;

    /**
     * Creates the Handler on first use. The no-argument Handler constructor attaches to the
     * calling thread's Looper, so the first call must come from a thread that has one. Every
     * delayed task in this class shares this one instance.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * 频道数据获取失败
     */
    @Override
    public void onFetchChannelDataFailed() {
        // Retries the room connection only while the room is not marked finished, so a fetch
        // failure that arrives during teardown does not reopen the room.
        if (!getDataContext().getControl().isFinishRoom) {
            /**重新连接服务*/
            getDataContext().getPresenter().connectExclusiveRoom();
        }
    }

    @Override
    public void onFirstStartServiceError() {
        LiveLog.W(this.getClass(), "相亲服务连接失败");
    }

    /**
     * 进入相亲频道成功
     */
    @Override
    public void onSigalConnected() {
        /**首次进行相亲房，消息内容处理接管*/
        if (!getDataContext().getControl().firstConnect) {
            /**设置相亲频道链接状态*/
            LiveLog.W(this.getClass(), "callLib - onCallConnected");
            // The flag is set before the rest of the work, so this block runs only on the first
            // signalling connection for this context. Later reconnects skip straight to resetting
            // the join type.
            getDataContext().getControl().firstConnect = true;
            getDataContext().getImpView().impViewUpdateIMState(true);
            /**更新vip等级*/
            if (getDataContext().getVipInfo() != null) {
                // The refresh is only scheduled when VIP info exists at connect time. It runs 300
                // ms later and reads the VIP info from the context again at that point.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataContext().getMessageManager().onMessageToRefreshUserVip(getDataContext().getVipInfo());
                    }
                }, 300);
            }
            /**显示守护的进场动画*/
            if (!getDataContext().getControl().isSendEnterAnimation && getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getEnter_svga() != null) {
                // Builds the entrance animation from the guard bean's enter_svga together with the
                // room and master details, and sends it as a senior group message on this channel.
                // The flag set just after keeps it from being sent twice.
                GiftSendBean giftSendBean = MatchRoomDataUtils.enterToGiftData(getDataContext().getMyGuardBean().getEnter_svga(),
                        getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
                /**发送进场动画消息*/
                getDataContext().getMessageManager().onSendGroupSeniorMsg(getDataContext().channelName, giftSendBean);
                /**已显示进场动画*/
                getDataContext().getControl().isSendEnterAnimation = true;
            }
        }
        /**重置加入方式相关参数*/
        CallSwitchModeUtils.getInstance().reInitJoinType();
    }

    /**
     * 媒体服务连接成功
     */
    @Override
    public void onMediaConnected() {
        LiveLog.W(getClass(), "callLib - onMediaConnected");
        // The master applies its own video config once media connects. Viewers only mute the view
        // by default, and only when the media platform is Tencent.
        if (getDataContext().isMaster) {
            /**连接成功后，相亲编辑视频配置*/
            getDataContext().getPresenter().setMasterVideoConfig();
        }else {
            if(CallWorkService.getInstance().mediaPlatForm()==CallSdkPlatform.PLATFORM_TENCENT){
                /**默认静音*/
                getDataContext().getImpView().impViewUserMute(true);
            }
        }
        /**非主播发送抢麦消息*/
        if (!getDataContext().isMaster) {
            // Only non-masters ask for the seat here. NOMAL_USER accounts send the man request,
            // which carries VIP info, and every other user type sends the girl request.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                /**用户*/
                getDataContext().getMessageManager().manRobMsg(getDataContext().getMasterUserId(), getDataContext().getVipInfo());
            } else {
                /**女嘉宾*/
                getDataContext().getMessageManager().girlRobMsg(getDataContext().getMasterUserId());
            }
            /**10秒后仍未上麦则退出*/
            getHandler().postDelayed(new Runnable() {
                // Runs 10000 ms after media connects. If the session is still not on the seat by
                // then, it shows a toast and leaves the room with the wheat-fail reason.
                @Override
                public void run() {
                    // Guards against the context being gone by the time the timer fires.
                    if(getDataContext()==null){
                        return;
                    }
                    if (!getDataContext().getPresenter().getSessionWheat()) {
                        ToastUtil.showToast("上麦失败，请稍后再试！", Gravity.CENTER);
                        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_WHEAT_FAIL);
                    }
                }
            }, 10000);
        }
        /**设置录音音量*/
        getDataContext().getPresenter().adjustRecordingSignalVolume(200);
    }

    /**
     * 断网 RTM 重连之后回调
     */
    @Override
    public void onRtmReconnected() {
        // After the RTM link comes back, it refreshes the room head count for the master's paired
        // id and asks the call service for the channel members again, because joins and leaves may
        // have been missed while the link was down.
        getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
        /**重新获取当前聊天频道中的用户和ID*/
        CallWorkService.getInstance().getChannelMembers();
    }

    /**
     * 频道中用户ID列表的回调-signal
     *
     * @param allUserIds
     */
    @Override
    public void onSigalChannelUserList(List<String> allUserIds) {
        LiveLog.W(this.getClass(), "callLib - onSigalChannelUserList");
        // Hands the full id list to the seat manager as its initial member list.
        getDataContext().getWheatManager().initUserList(allUserIds);
    }

    /**
     * 过滤返回当前RTM 频道内用户列表
     * 返回刷新频道内列表数据：是在获取的频道内列表中刷新UID 列表，若当前UID 列表不包含该UID 则添加至列表里。UID 为RTM UID
     *
     * @param allUserIds
     */
    @Override
    public void onSigalChannelRefreshUserList(List<String> allUserIds) {
        LiveLog.W(this.getClass(), "callLib - onSigalChannelRefreshUserList");
        // Only adds ids that are not yet known and never removes any. For example, if the known
        // ids are [a, b] and the list is [b, c], then c is added and a stays.
        for (int i = 0; i < allUserIds.size(); i++) {
            if (!getDataContext().getWheatManager().isHasUser(allUserIds.get(i))) {
                getDataContext().getWheatManager().joinAddUserProfile(allUserIds.get(i));
            }
        }
    }

    /**
     * 用户加入频道
     *
     * @param userId
     */
    @Override
    public void onUserJoin(String userId) {
        // A join and a leave use the same count request, with "0" for a join and "1" for a leave.
        LiveLog.W(this.getClass(), "用户/妹子加入", "userId:" + userId);
        getDataContext().getPresenter().requestGetRoomUserNum1(userId, "0", "");
        getDataContext().getPresenter().requestGetJoinUserName(userId);
        getDataContext().getWheatManager().joinAddUserProfile(userId);
    }

    /**
     * 用户离开频道
     *
     * @param userId
     */
    @Override
    public void onUserLeft(String userId) {
        LiveLog.W(this.getClass(), "用户/妹子离开", "userId:" + userId);
        getDataContext().getPresenter().requestGetRoomUserNum1(userId, "1", "");
        getDataContext().getWheatManager().leftDeleteUserProfile(userId);
    }

    /**
     * 上麦[媒体流通道加入并回调]
     *
     * @param userId
     * @param aMediaId
     */
    @Override
    public void onRemoteUserJoined(String userId, int aMediaId) {
        LiveLog.W(this.getClass(), "有人上麦", "userId:" + userId);
        // The master is always refreshed. For other ids, only the first "user_" id and the first
        // other id are recorded. If user_1 joins and then user_2 joins, only user_1 is refreshed,
        // and user_2 does nothing here while the first id stays recorded.
        if (userId.equals(getDataContext().getMasterUserId())) {
            /**主播上麦回调*/
            refreshRemoteUserData(userId, aMediaId, true);
        } else {
            /**只登记第一个上麦的用户/女嘉宾*/
            if (userId.contains("user_")) {
                /**用户部分*/
                boolean isOn = false;
                if (!getDataContext().getRoleManager().isHasFirstOnWheatUserId()) {
                    getDataContext().getRoleManager().setFirstOnWheatUserId(userId);
                    isOn = true;
                }
                if (isOn) {
                    refreshRemoteUserData(userId, aMediaId, true);
                }
            } else {
                /**女嘉宾部分*/
                boolean isOn = false;
                if (!getDataContext().getRoleManager().isHasFirstOnWheatGirlId()) {
                    getDataContext().getRoleManager().setFirstOnWheatGirlId(userId);
                    isOn = true;
                }
                if (isOn) {
                    refreshRemoteUserData(userId, aMediaId, true);
                }
            }
        }
    }

    /**
     * 渲染远程视频
     *
     * @param userId
     * @param aMediaId
     */
    @Override
    public void onRanderRomoteUserVideo(String userId, int aMediaId) {
        // refreshRemoteUserData runs first so that a seat id it records can satisfy the empty-seat
        // checks below. If no render view can be created, the method stops before any view or
        // count work.
        LiveLog.W(this.getClass(), "加载远程视频", "agoraUserId:" + userId + " videoId:" + aMediaId);
        /**刷新远程用户中心信息*/
        refreshRemoteUserData(userId, aMediaId, true);
        /**创建远程控件【用户/嘉宾】*/
        SurfaceView mRtcRemoteRenderView = getDataContext().getPresenter().createRemoteRendererView(aMediaId);
        if (mRtcRemoteRenderView == null) {
            return;
        }
        // The old view is removed before the new one is added, so that a re-render replaces the
        // master's surface and does not stack a second one.
        if (userId.equals(getDataContext().getMasterUserId())) {
            /**主播*/
            getDataContext().getPresenter().removeMasterAdapterView();
            getDataContext().getPresenter().addMasterAdapterView(mRtcRemoteRenderView);
            LiveLog.W(this.getClass(), "红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(aMediaId));
        } else {
            /**麦位上没有对应用户时不加载画面*/
            if (userId.contains("user_") && getDataContext().getRoleManager().getWheatUserId().length() == 0) {
                return;
            }
            if (userId.contains("girl_") && getDataContext().getRoleManager().getWheatGirlId().length() == 0) {
                return;
            }
            // Any id without "user_" goes to the girl view, including ids that have neither
            // prefix.
            if (userId.contains("user_")) {
                /**用户*/
                getDataContext().getPresenter().removeUserVideoAdapterView();
                getDataContext().getPresenter().addManAdapterView(mRtcRemoteRenderView);
                /**主播端查验卡片匹配度【仅主播】*/
                if (getDataContext().isMaster) {
                    // Only the master asks for the pair-card match check, using the user id
                    // converted from the media id.
                    getDataContext().getImpView().impViewRequestCheckPairCard(CallIdUtils.transfromUserId(aMediaId), getDataContext().roomId);
                }
                LiveLog.W(this.getClass(), "用户上麦", "mediaId:" + CallIdUtils.transfromUserId(aMediaId));
            } else {
                getDataContext().getPresenter().removeGirlAdapterView();
                getDataContext().getPresenter().addGirlAdapterView(mRtcRemoteRenderView);
                LiveLog.W(this.getClass(), "女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(aMediaId));
                /**有男嘉宾在麦上时同步相亲时间*/
                if (getDataContext().getRoleManager().isHasWheatUser()) {
                    // When a user already holds the user seat, the girl is sent the current
                    // exclusive time read from the view, so both sides show the same timer.
                    getDataContext().getMessageManager().exclusiveTime(userId, getDataContext().getImpView().impViewGetExclusiveTime());
                }
            }
        }
        /**获取当前频道内用户数量*/
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
        }
    }

    /**
     * Compares the media id with the master's id after it is converted to a video id, and sets the
     * render mode only for the master's stream.
     */
    @Override
    public void onFirstShowRomoteUserVideo(String userId, int aMediaId) {
        /**主播画面首帧*/
        if (aMediaId == CallIdUtils.transfromVideoId(getDataContext().getMasterUserId())) {
            /**设置主播画面渲染模式*/
            CallWorkService.getInstance().setRemoteRenderMode(CallIdUtils.transfromVideoId(getDataContext().getMasterUserId()), 1);
        }
    }

    /**
     * 远程用户下麦
     *
     * @param userId
     */
    @Override
    public void onRemoteUserLeft(String userId) {
        // The branches are checked in order: girl seat, then user seat, then the master (only on
        // viewer devices). An id that matches none of them gets only the count refresh.
        LiveLog.W(this.getClass(), "麦位上-下麦", "userId:" + userId);
        /**获取当前频道内用户数量*/
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
        }
        /**分析下麦用户类型-1.女嘉宾ID存在，且是下麦用户*/
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0 && userId.equals(getDataContext().getRoleManager().getWheatGirlId())) {
            /**女嘉宾下麦，移除女嘉宾画面*/
            getDataContext().getPresenter().removeGirlAdapterView();
            /**隐藏女嘉宾画面*/
            getDataContext().getImpView().impViewShowGirlScreenType(false);
            // Only the master device clears the seat-manager entry and the loading state, while
            // every device clears the girl info at the end. The toast reads the girl's name before
            // that clear runs. isTikout is reset every time, so a later voluntary leave is not
            // reported as a kick.
            if (getDataContext().isMaster) {
                /**主动断开的情况下才showToast*/
                if (getDataContext().getControl().isTikout) {
                    ToastUtil.showToast("已将" + getDataContext().getRoleManager().getWheatGirlName() + "下麦");
                }
                getDataContext().getControl().isTikout = false;
                /**麦位中移除已下麦的女嘉宾*/
                getDataContext().getWheatManager().clearGirlOnWheat();
                getDataContext().getWheatManager().removeWheatUserCache(userId);
                /**移除loading*/
                getDataContext().getImpView().impViewGirlWheatLoading(false);
                LiveLog.W(this.getClass(), "妹子已下麦");
            }
            /**清空麦位中已下麦的女嘉宾**/
            getDataContext().getRoleManager().clearWheatGirlInfo();
        } else if (getDataContext().getRoleManager().getWheatUserId().length() > 0 && userId.equals(getDataContext().getRoleManager().getWheatUserId())) {
            /**分析下麦用户类型-2.用户ID存在，且是下麦用户 ****/
            getDataContext().getPresenter().removeUserVideoAdapterView();
            getDataContext().getImpView().impViewShowUserScreenType(false);
            // In the role-switch case the user seat info is not cleared and the time is not
            // hidden. Instead the master rebuilds its match room from the stored video name, and a
            // viewer either goes back to the room described by lastRoomInfoJson or leaves.
            if (getDataContext().isChange) {
                /**针对身份转换场景*/
                if (getDataContext().isMaster) {
                    /**回到原来的房间*/
                    String videoName = UserStorage.getInstance().getMatchVideoName();
                    getDataContext().getPresenter().createMatchLiveRoom(videoName);
                } else {
                    if (!TextUtils.isEmpty(getDataContext().lastRoomInfoJson)) {
                        // Gson throws JsonSyntaxException if the saved text is not valid JSON, so
                        // the text must be what was stored for a MatchChangerInfo.
                        MatchChangerInfo matchInfo = new Gson().fromJson(getDataContext().lastRoomInfoJson, MatchChangerInfo.class);
                        getDataContext().getInteraction().exclusiveToChangeLiveForDestroy(matchInfo.getRoomName(), matchInfo.getChannelName(),
                                matchInfo.getRoomId(), matchInfo.getUserId(), matchInfo.getUserName(),
                                matchInfo.getUserHead(), false);
                    } else {
                        getDataContext().getInteraction().pageToLeaveLiveForDestroy(2);
                    }
                }
            } else {
                /**针对非身份转换场景*/
                if (getDataContext().isMaster) {
                    /**主动断开的情况下才showToast*/
                    if (getDataContext().getControl().isTikout) {
                        // As in the girl branch, the user's name is read for the toast before
                        // clearWheatUserInfo removes it.
                        ToastUtil.showToast("已将" + getDataContext().getRoleManager().getWheatUserName() + "下麦");
                    }
                    getDataContext().getControl().isTikout = false;
                    /**麦位中移除已下麦的用户*/
                    getDataContext().getWheatManager().clearUserOnWheat();
                    getDataContext().getWheatManager().removeWheatUserCache(userId);
                    /**隐藏loading*/
                    getDataContext().getImpView().impViewUserWheatLoading(false);
                    LiveLog.W(this.getClass(), "用户已下麦");
                }
                /**清空麦位中已下麦的用户*/
                getDataContext().getRoleManager().clearWheatUserInfo();
                /**隐藏相亲时间*/
                getDataContext().getImpView().impViewHiddenExclusiveTime();
            }
        } else if (getDataContext().getMasterUserId().equals(userId) && !getDataContext().isMaster) {
            /**针对红娘离开的事件**/
            getDataContext().getPresenter().removeMasterAdapterView();
            getDataContext().getImpView().impViewShowMasterScreenType(false);
            // This branch is reached only on viewer devices, when the departing id is the master
            // and it matched neither seat.
            LiveLog.W(this.getClass(), "红娘离开");
            ToastUtil.showToast("红娘离开房间，相亲已结束");
            /**身份转换情景下，红娘离开时清除转换状态*/
            if (getDataContext().isChange && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER &&
                    !TextUtils.isEmpty(getDataContext().lastRoomInfoJson)) {
                // The switch state is dropped only for NOMAL_USER accounts that have saved room
                // JSON, so that the later leave does not try to return to the previous room.
                getDataContext().isChange = false;
                getDataContext().lastRoomInfoJson = "";
            }
            /**普通用户停止麦位前台服务*/
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().stopFrontServiceByWheat(getContext());
                /**清理用户麦位缓存信息*/
                MatchRoomCache matchInfo = MatchLiveManager.getInstance().getMatchWheatCache();
                // The cached seat entry is cleared only when it is time-based and belongs to this
                // channel. An entry from another channel is kept.
                if (matchInfo != null && matchInfo.isUseTime() && matchInfo.getChannel().equals(getDataContext().channelName)) {
                    MatchLiveManager.getInstance().clearMatchWheat();
                }
            }
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(2);
        }
    }

    /**
     * Only ENGINE_ERROR with extra value 4 is handled, by leaving the room. Every other error code
     * or extra is ignored.
     */
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int errorExtra) {
        /**摄像头启动失败时退出房间*/
        if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR && errorExtra == 4) {
            /**摄像头错误*/
            LiveLog.W(this.getClass(), "摄像头启动失败");
            ToastUtil.showToast("摄像头启动失败");
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_MEDIA_ERROR);
        }
    }

    @Override
    public void onSigalDisconnected() {
        LiveLog.W(this.getClass(), "callLib - onSigalDisconnected");
    }

    /**
     * Holds the time of the last signalling reconnect attempt. Both the immediate path and the
     * deferred runnable update it. Because it starts at 0, the first failure always reconnects at
     * once.
     */
    private long joinFailTime = 0;

    /**
     * The single deferred signalling reconnect. Only one is kept pending at a time.
     */
    private final Runnable mSigalReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // The time is stamped before reconnecting, so a failure reported right after this
            // attempt starts a new 3000 ms window.
            joinFailTime = System.currentTimeMillis();
            CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext().channelName);
        }
    };

    @Override
    public void onSigalConnectedFailed() {
        LiveLog.W(this.getClass(), "callLib - onSigalConnectedFailed");
        // Allows at most one reconnect per 3000 ms window. A failure outside the window reconnects
        // now, and a failure inside it defers to the end of the window.
        if ((System.currentTimeMillis() - joinFailTime) > 3000) {
            //加入相亲房失败处理
            joinFailTime = System.currentTimeMillis();
            CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext().channelName);
        } else {
            // The delay is the time left in the window. A failure 1200 ms after the last attempt
            // waits 1800 ms more before reconnecting.
            long deltaTime = 3000 - (System.currentTimeMillis() - joinFailTime);
            // Removing the pending runnable before posting keeps only one reconnect queued. For
            // example, failures 1200 ms and 2000 ms after an attempt post 1800 ms and then 1000
            // ms, and both target the same moment 3000 ms after that attempt.
            getHandler().removeCallbacks(mSigalReconnectRunnable);
            getHandler().postDelayed(mSigalReconnectRunnable, deltaTime);
        }
    }

    @Override
    public void onMediaDisconnected(int reason) {
        LiveLog.W(this.getClass(), "callLib - onMediaDisconnected");
    }

    @Override
    public void onMediaLostFailed() {
    }

    @Override
    public void onMediaLoss() {
        // Only a non-master with the on-seat flag set drops off the seat when media is lost. The
        // master and off-seat viewers ignore the loss.
        if (!getDataContext().isMaster && getDataContext().getControl().isOnWheatCaton) {
            /**如果是上麦用户，发生媒体流异常的话，需要自动下麦*/
            LiveLog.W(getClass(), "媒体异常,自动下麦");
            getDataContext().getPresenter().onWheatDownToMySelf(LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_MEDIA_ERROR);
        }
    }

    @Override
    public void onMediaReConnected() {
    }

    @Override
    public void onMessageChannelReceive(String messageChannelid, String messageJson) {
        // Without a bound dispatcher, the incoming channel message is dropped.
        if (mLiveExclusiveMessageDispatchImp != null) {
            mLiveExclusiveMessageDispatchImp.onMessageChannelReceive(messageChannelid, messageJson);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // A viewer reacts only to changes that cross role 1: entering it runs the on-seat path and
        // leaving it runs the off-seat path. A change between two other roles is ignored. The
        // master only reapplies its video config when it enters role 1.
        if (!getDataContext().isMaster) {
            /**上麦*/
            if (oldRole != 1 && newRole == 1) {
                getDataContext().getPresenter().onWheatOnToMySelf(LiveExclusiveOnWheatReason.LIVE_EXCLUSIVE_ON_WHEAT_LIVE_LISTENER, null);
            } else if (oldRole == 1 && newRole != 1) {
                /**下麦**/
                getDataContext().getPresenter().onWheatDownToMySelf(LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_SERVICE_LISTEN);
            }
        } else {
            if (oldRole != 1 && newRole == 1) {
                /**主播上麦处理*/
                getDataContext().getPresenter().setMasterVideoConfig();
            }
        }
    }

    @Override
    public void onUserMuteAudio(String userId, int aMediaId, boolean muted) {
        LiveLog.W(this.getClass(), "用户音频回调：" + userId + "===" + muted);
        // Only the master's mute state updates the view. Mute events from other users are only
        // logged.
        if (userId.equals(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewUserMute(muted);
        }
    }

    @Override
    public void onNetworkQuality(int rivalUid, int txQuality, int rxQuality) {
    }

    /**
     * Every call in this class passes true for needRender. On the master device this first settles
     * the per-seat loading state and timeouts, then records the seat holder unless that kind of
     * seat is already taken. The master's own id only updates the master display on viewer
     * devices.
     */
    @Override
    public void refreshRemoteUserData(String userId, int videoId, boolean needRender) {
        LiveLog.W(this.getClass(), "刷新远程信息", "userId:" + userId + " videoId:" + videoId);
        /**主播信息*/
        if (userId.equals(getDataContext().getMasterUserId())) {
            if (!getDataContext().isMaster) {
                getDataContext().getImpView().impViewShowMasterScreenType(true);
                getDataContext().getImpView().impViewUpdateMasterInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
            }
        } else {
            if (getDataContext().isMaster) {
                if (userId.contains("user_")) {
                    if (needRender) {
                        // When rendering, the pending seat cache entry is removed, the loading
                        // indicator is hidden and the seat timeout task is cancelled, because the
                        // user's video has arrived.
                        getDataContext().getWheatManager().removeWheatUserCache(userId);
                        getDataContext().getImpView().impViewUserWheatLoading(false);
                        getDataContext().getPresenter().removeUserWheatTimeOutTask();
                    } else {
                        if (getDataContext().getWheatManager().hasWheatUserCache(userId)) {
                            getDataContext().getImpView().impViewUserWheatLoading(true);
                        }
                        // isWheatNewByUser is a one-shot flag. It is cleared here and, when it was
                        // set, it cancels the timeout and starts and shows the exclusive timer.
                        if (getDataContext().isWheatNewByUser) {
                            /**主动抱上麦后，开始计时*/
                            getDataContext().isWheatNewByUser = false;
                            getDataContext().getImpView().impViewUserWheatLoading(false);
                            getDataContext().getPresenter().removeUserWheatTimeOutTask();
                            getDataContext().getPresenter().resetExclusiveTimer();
                            /**显示相亲时间*/
                            getDataContext().getImpView().impViewShowExclusiveTime(getDataContext().isMaster);
                        }
                    }
                } else {
                    /**非用户*/
                    if (needRender) {
                        getDataContext().getWheatManager().removeWheatUserCache(userId);
                        getDataContext().getImpView().impViewGirlWheatLoading(false);
                        getDataContext().getPresenter().removeGirlWheatTimeOutTask();
                    } else {
                        if (getDataContext().getWheatManager().hasWheatUserCache(userId)) {
                            getDataContext().getImpView().impViewGirlWheatLoading(true);
                        }
                    }
                }
            }
            // The guards keep the first seat holder. A second "user_9" that arrives while "user_1"
            // holds the seat returns here without changes. An id with neither prefix passes both
            // guards and is stored in the girl seat.
            if (userId.contains("user_") && getDataContext().getRoleManager().getWheatUserId().length() > 0) {
                LiveLog.W(this.getClass(), "判断是否已经有用户在麦上");
                return;
            }
            if (userId.contains("girl_") && getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                LiveLog.W(this.getClass(), "判断是否已经有妹子在麦上");
                return;
            }
            /**用户*/
            if (userId.startsWith("user_")) {
                /**添加上麦用户id*/
                LiveLog.W(this.getClass(), "更新男嘉宾id");
                getDataContext().getRoleManager().setWheatUserId(userId);
                /**界面显示处理+相亲时间**/
                getDataContext().getImpView().impViewShowUserScreenType(true);
                getDataContext().getImpView().impViewUpdateUserByAgoraUserId(userId);
                getDataContext().getWheatManager().setHasUserWheatId(userId);
                /**主播或自己在麦上时开始相亲计时*/
                if (getDataContext().isMaster || getDataContext().getPresenter().getSessionWheat()) {
                    getDataContext().getPresenter().resetExclusiveTimer();
                    /**显示相亲时间*/
                    getDataContext().getImpView().impViewShowExclusiveTime(getDataContext().isMaster);
                }
            } else {
                /**添加上麦女嘉宾id*/
                LiveLog.W(this.getClass(), "更新女嘉宾id");
                getDataContext().getRoleManager().setWheatGirlId(userId);
                /**界面显示处理*/
                getDataContext().getImpView().impViewShowGirlScreenType(true);
                getDataContext().getImpView().impViewUpdateGirlByAgoraUserId(userId);
                /**请求女嘉宾的守护*/
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(userId, getDataContext().roomId, false);
                getDataContext().getWheatManager().setHasGirlWheatId(userId);
            }
        }
    }

    @Override
    public void onMessageChannelHistory(String messageCHannelId, String messageJson) {
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, removeCallbacksAndMessages(null) drops every pending task on the
        // shared Handler: the VIP refresh, the ten-second seat check and any deferred reconnect.
        // This keeps them from running against a destroyed room.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
