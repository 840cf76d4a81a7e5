/*
 * Provides one process-wide entry point through which the call library's callers sign in, start
 * and reconnect calls, control local and remote audio and video, exchange signaling messages and
 * channel attributes, tear calls down and drive audio mixing. Nearly every method forwards its
 * arguments unchanged to a single CallWorkServiceImpl held by the singleton, reached through
 * getCallWorkImpl so that a null impl is rebuilt before use. mediaPlatForm and imPlatForm instead
 * read the platform types from CallAdapterEventManager's adapter context, and leaveMediaChannel
 * calls leaveChannel on the impl's adapter engine directly. The KTV MusicPlayer is the only state
 * kept here beside the impl: initKtvPlayer creates it, destroyKtvPlayer releases it, and
 * setClientRole passes role changes to it while it exists.
 */
package com.melrivel.calllib.bussiness;

import android.content.Context;
import android.view.SurfaceView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.user.UserType;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.iim.IGroupAttributesListener;
import com.melrivel.calllib.adapter.netapi.CallServiceApi;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bussiness.listener.IAudioCallListener;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.listener.IMatchCrossCallListener;
import com.melrivel.calllib.bussiness.listener.IReceivedCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.bussiness.listener.base.IBaseCallCreateListener;
import com.melrivel.calllib.bussiness.workImpl.CallWorkServiceImpl;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.play.IMusicPlayerListener;
import com.melrivel.calllib.play.MusicPlayer;

import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

/**
 * 通话中  同步调用工作管理类
 */
public class CallWorkService implements ICallWorkServiceProtocol {

    /**
     * Marked volatile so the double-checked locking in getInstance is sound: without it, a thread
     * reading the field outside the lock could see a reference to an instance whose constructor,
     * and with it the mCallWorkImpl assignment, has not yet become visible to that thread.
     */
    private static volatile CallWorkService instance;

    /**
     * All call state is reached through this impl rather than kept in this class, so every
     * forwarding method must go through getCallWorkImpl to reach the same object. It is built
     * together with the singleton, and no method of this class sets it to null, so getCallWorkImpl
     * returns this first instance on every call.
     */
    private CallWorkServiceImpl mCallWorkImpl = new CallWorkServiceImpl();

    // 单例模式
    public static CallWorkService getInstance() {
        // The first check runs without the lock, so once the instance exists, later calls return
        // it without synchronizing.
        if (instance == null) {
            synchronized (CallWorkService.class) {
                // Checked again under the lock because two threads can both see null at the first
                // check; the second thread to enter finds the instance already built instead of
                // creating a replacement that would carry its own separate impl and player.
                if (instance == null) {
                    instance = new CallWorkService();
                }
            }
        }
        return instance;
    }

    /** 获取 通讯 bussniess 类 */
    public CallWorkServiceImpl getCallWorkImpl() {
        // Guard that builds a new impl when the field is null; anything stored through a previous
        // impl, such as listeners set by the setters here, is not carried over by this class.
        if(mCallWorkImpl == null) {
            mCallWorkImpl = new CallWorkServiceImpl();
        }
        return mCallWorkImpl;
    }

    /**
     * 初始化CallSDK
     */
    public void initCallSDK() {
        // Forwarded with no arguments; this class keeps no initialized flag of its own, so any
        // handling of repeated calls is left to the impl.
        getCallWorkImpl().initCallSDK();
    }

    /**
     * 获取通话Session
     */
    public CallSession getCallSession() {
        return getCallWorkImpl().getCallSession();
    }

    /**
     * 获取通话API接口类
     */
    @Override
    public CallServiceApi getCallService() {
        return getCallWorkImpl().getCallService();
    }

    /**
     * 获取 media 平台类型
     *
     * @return
     */
    @Override
    public int mediaPlatForm() {
        // The value is looked up on each call from the adapter context rather than cached here, so
        // a platform change made on that context is seen by the next call.
        return CallAdapterEventManager.getInstance().getAdapterContext().getMediaPlatForm();
    }

    /**
     * 获取 im 平台类型
     *
     * @return
     */
    @Override
    public int imPlatForm() {
        // Same lookup as mediaPlatForm but for the messaging platform; both need
        // CallAdapterEventManager to return an adapter context, since the chained call is made
        // with no null check.
        return CallAdapterEventManager.getInstance().getAdapterContext().getImPlatForm();
    }

    /**
     * 切换mediaType
     */
    @Override
    public void resetSingleSessionMediaType(CallEnums.CallChannelType channelType) {
        getCallWorkImpl().resetSingleSessionMediaType(channelType);
    }

    /**
     * 重置单路模式下 媒体属性
     */
    @Override
    public void resetSingleModeMediaProperty(CallEnums.CallChannelType channelType) {
        getCallWorkImpl().resetSingleModeMediaProperty(channelType);
    }

    /**
     * 登录
     */
    @Override
    public void forceLoginTencent(String userId, String userSig, UserType userType) {
        // The user id, signature and user type pass through untouched; this class does no
        // validation, so empty or null values reach the impl as given.
        getCallWorkImpl().forceLoginTencent(userId, userSig, userType);
    }

    /**
     * 登录
     */
    public void login(String entranceType, String deviceToken, UserType userType) {
        getCallWorkImpl().login(entranceType, deviceToken, userType);
    }

    /**
     * 重新自动登录
     */
    @Override
    public void automaticLogin() {
        getCallWorkImpl().automaticLogin();
    }

    /**
     * 被踢后重新登录
     */
    public void sysKillByLogin() {
        getCallWorkImpl().sysKillByLogin();
    }

    /**
     * RTM更新后登录并开启定时任务
     */
    public void checkRtmUpdateAndTimerTask() {
        getCallWorkImpl().checkRtmUpdateAndTimerTask();
    }

    /**
     * 登出
     */
    public void logout() {
        getCallWorkImpl().logout();
    }

    /**
     * 设置视频通话回调
     *
     * @param iSingleCallListener
     */
    public void setISingleCallListener(ISingleCallListener iSingleCallListener) {
        // The listener setters and getters keep nothing themselves: each pair stores into and
        // reads from the impl, so a getter returns whatever the impl currently holds for that
        // listener type.
        getCallWorkImpl().setISingleCallListener(iSingleCallListener);
    }

    /**
     * 获取视频通话回调
     */
    public ISingleCallListener getISingleCallListener() {
        return getCallWorkImpl().getISingleCallListener();
    }

    /**
     * 设置拨打电话回调
     *
     * @param iReceivedCallListener
     */
    public void setIReceivedCallListener(IReceivedCallListener iReceivedCallListener) {
        getCallWorkImpl().setIReceivedCallListener(iReceivedCallListener);
    }

    /**
     * 获取拨打电话回调
     */
    public IReceivedCallListener getIReceivedCallListener() {
        return getCallWorkImpl().getIReceivedCallListener();
    }

    /**
     * 设置匹配回调
     *
     * @param iReceivedCallListener
     */
    public void setIMatchCallListener(IMatchCallListener iReceivedCallListener) {
        getCallWorkImpl().setIMatchCallListener(iReceivedCallListener);
    }

    /**
     * 获取匹配回调
     */
    public IMatchCallListener getIMatchCallListener() {
        return getCallWorkImpl().getIMatchCallListener();
    }

    /**
     * 设置跨房专属方法
     *
     * @param iMatchCrossCallListener
     */
    public void setIMatchCrossCallListener(IMatchCrossCallListener iMatchCrossCallListener) {
        getCallWorkImpl().setIMatchCrossCallListener(iMatchCrossCallListener);
    }

    /**
     * 获取跨房回调
     *
     * @return
     */
    public IMatchCrossCallListener getIMatchCrossCallListener() {
        return getCallWorkImpl().getIMatchCrossCallListener();
    }

    /**
     * 设置 语音聊天
     *
     * @param iAudioCallListener
     */
    public void setIAudioCallListener(IAudioCallListener iAudioCallListener) {
        getCallWorkImpl().setIAudioCallListener(iAudioCallListener);
    }

    /**
     * 获取 语音聊天
     */
    public IAudioCallListener getIAudioCallListener() {
        return getCallWorkImpl().getIAudioCallListener();
    }

    /**
     * 设置直播收费方法
     */
    public void setISingleCallProListener(ISingleCallProListener iSingleCallProListener) {
        getCallWorkImpl().setISingleCallProListener(iSingleCallProListener);
    }

    /**
     * Follows the same pattern as the other listener getters: the value comes from the impl, not
     * from a field of this class.
     */
    public ISingleCallProListener getISingleCallProListener() {
        return getCallWorkImpl().getISingleCallProListener();
    }

    /**
     * 开始单路通讯连接
     *
     * @param destAppId
     * @param channelType
     */
    public void startSingleCall(String destAppId, CallEnums.CallChannelType channelType, String extraData) {
        // extraData is passed on as an opaque string; this layer neither parses nor checks it, nor
        // destAppId.
        getCallWorkImpl().startSingleCall(destAppId, channelType, extraData);
    }

    /**
     * 重连重新更新邀请回复
     */
    @Override
    public void onReStartSingleCall(String appId, String extraData) {
        getCallWorkImpl().onReStartSingleCall(appId, extraData);
    }

    /**
     * 进入 - 直播收费通道
     */
    @Override
    public void startVideoProCall(String callId, boolean isSnapshot) {
        getCallWorkImpl().startVideoProCall(callId, isSnapshot);
    }

    /**
     * 媒体加入映射通道 匹配
     */
    public void startMatchRoomCall(String callId, boolean isSnapshot, IBaseCallCreateListener listener) {
        // The matched, audio and party room entry points hand a create listener to the impl
        // alongside the call id and snapshot flag, while startExclusiveRoomCall and
        // startVideoProCall take none here.
        getCallWorkImpl().startMatchRoomCall(callId, isSnapshot, listener);
    }

    /**
     * 媒体加入映射通道 语音
     */
    public void startAudioRoomCall(String callId, boolean isSnapshot,IBaseCallCreateListener listener) {
        getCallWorkImpl().startAudioRoomCall(callId, isSnapshot,listener);
    }

    /**
     * 媒体加入映射通道 专属
     */
    @Override
    public void startExclusiveRoomCall(String callId, boolean isSnapshot) {
        getCallWorkImpl().startExclusiveRoomCall(callId, isSnapshot);
    }

    /**
     * 媒体加入映射通道 语聊房
     */
    public void startPartyRoomCall(String callId, boolean isSnapshot,IBaseCallCreateListener iPartyCallListener) {
        getCallWorkImpl().startPartyRoomCall(callId, isSnapshot,iPartyCallListener);
    }

    /**
     * Forwards all three arguments in the same order; the original uid and the boolean flag are
     * interpreted only by the impl.
     */
    public void joinMatchChannel(String callId, String originalUid, boolean isSubsend) {
        getCallWorkImpl().joinMatchChannel(callId, originalUid, isSubsend);
    }

    // **************************视频 重连相关调用*************************//

    /**
     * 重连 sigal Channel
     */
    @Override
    public void reConnectLiveSigalChannel(boolean isLinkSub, String callId) {
        // Signaling and media reconnects are separate calls, each keyed by the call id; this class
        // does not chain one to the other, so each must be requested on its own.
        getCallWorkImpl().reConnectLiveSigalChannel(isLinkSub, callId);
    }

    /**
     * 重连 media Channel
     */
    @Override
    public void reConnectLiveMediaChannel(String callId) {
        getCallWorkImpl().reConnectLiveMediaChannel(callId);
    }

    // **************************直播 操作类 调用*************************//


    /**
     * 设置角色
     */
    public void setClientRole(int role) {
        // The engine role is set on the impl first, then copied to the KTV player; the player is
        // told only while it exists, so a role set before initKtvPlayer or after destroyKtvPlayer
        // is not replayed to a player created later.
        getCallWorkImpl().setClientRole(role);
        if (musicPlayer != null) {
            musicPlayer.switchRole(role);
        }
    }

    /**
     * 创建本地 <视频>
     */
    public SurfaceView CreateLocalRendererView(Context activity) {
        return getCallWorkImpl().CreateLocalRendererView(activity);
    }

    /**
     * 创建远端  <视频>
     */
    @Override
    public SurfaceView CreateRemoteRendererView(Context activity) {
        return getCallWorkImpl().CreateRemoteRendererView(activity);
    }

    /**
     * 设置本地 <视频>
     */
    public void setupLocalVideo(SurfaceView view) {
        getCallWorkImpl().setupLocalVideo(view);
    }

    /**
     * The int uid chooses which remote user's stream is drawn into the view; setRemoteRenderMode
     * takes the same kind of int uid.
     */
    @Override
    public void setupRemoteVideo(SurfaceView view, int uid) {
        getCallWorkImpl().setupRemoteVideo(view, uid);
    }

    /**
     * 调整本地录制音量大小
     *
     * @param volume 范围0-400
     */
    @Override
    public void adjustRecordingSignalVolume(int volume) {
        // No clamping happens here, so a value outside the documented 0 to 400 range reaches the
        // impl unchanged; for example 500 is forwarded as 500.
        getCallWorkImpl().adjustRecordingSignalVolume(volume);
    }

    /**
     * 开始预览本地视频
     *
     * @return
     */
    @Override
    public int startPreview() {
        // Returns the impl's int status as is; this class does not interpret or log it, and
        // stopPreview below does the same.
        return getCallWorkImpl().startPreview();
    }

    /**
     * 启用视频通道
     */
    @Override
    public void enableVideo() {
        getCallWorkImpl().enableVideo();
    }

    /**
     * 停止预览本地视频
     *
     * @return
     */
    @Override
    public int stopPreview() {
        return getCallWorkImpl().stopPreview();
    }

    /**
     * 打开/关闭本地视频采集和渲染
     */
    @Override
    public void setEnableLocalVideo(boolean isEnable) {
        getCallWorkImpl().setEnableLocalVideo(isEnable);
    }

    /**
     * 打开/关闭所有远端用户的音频接收
     */
    @Override
    public void muteAllRemoteAudioStreams(boolean muteEnable) {
        getCallWorkImpl().muteAllRemoteAudioStreams(muteEnable);
    }

    /**
     * 打开/关闭本地音频采集和发送
     *
     * @param isEnable
     */
    @Override
    public int setEnableMuteLocalAudio(boolean isEnable) {
        return getCallWorkImpl().setEnableMuteLocalAudio(isEnable);
    }


    /**
     * 暂停/恢复接收指定用户请求的音频流
     */
    @Override
    public void setEnableRemoteAudio(String userId, boolean isEnable) {
        // Keyed by a string user id, unlike setupRemoteVideo and setRemoteRenderMode, which take
        // an int uid.
        getCallWorkImpl().setEnableRemoteAudio(userId, isEnable);
    }

    /**
     * 切换扬声器
     *
     * @param enbableSpeaker 是否开启扬声器
     */
    @Override
    public void setEnableSpeakerphone(boolean enbableSpeaker) {
        getCallWorkImpl().setEnableSpeakerphone(enbableSpeaker);
    }

    /**
     * <视频>
     */
    @Override
    public void setRemoteRenderMode(int uid, int renderMode) {
        getCallWorkImpl().setRemoteRenderMode(uid, renderMode);
    }

    /**
     * 设置默认摄像头
     *
     * @param callModeType
     */
    @Override
    public void setDefalutFontCamera(CallEnums.CallModeType callModeType) {
        getCallWorkImpl().setDefalutFontCamera();
    }

    /**
     * 切换前/后置摄像头
     */
    @Override
    public void switchCamera() {
        getCallWorkImpl().switchCamera();
    }

    /**
     * 获取当前是否使用的是前置摄像头
     *
     * @return 是否是前置
     */
    @Override
    public boolean cameraFront() {
        // The answer comes from the impl on each call, so it reflects any switchCamera made
        // earlier through this class.
        return getCallWorkImpl().cameraFront();
    }

    /**
     * 开启耳返效果
     */
    @Override
    public void enableInEarMonitoring(boolean isEnable) {
        getCallWorkImpl().enableInEarMonitoring(isEnable);
    }

    /**
     * 设置 Pre View 采集音量大小
     */
    @Override
    public void setMediaVolume(int mediaVolume) {
        getCallWorkImpl().setMediaVolume(mediaVolume);
    }

    /**
     * 设置系统音频场景，只记录日志
     *
     * @param type
     */
    @Override
    public void setSystemAudioType(int type) {
        AsyncBaseLogs.makeLog(this.getClass(), "默认场景");
    }

    /**
     * 注册 PreView 视频采集监听
     *
     * @param iVideoFrameListener
     */
    @Override
    public boolean registerPreViewVideoFrameListener(IVideoFrameListener iVideoFrameListener, FURenderer furRenderer) {
        // The beauty renderer is handed to the impl together with the frame listener, and the
        // impl's boolean result is returned as is.
        return getCallWorkImpl().registerPreViewVideoFrameListener(iVideoFrameListener, furRenderer);
    }

    /**
     * 解绑 PreView 视频采集监听
     */
    @Override
    public void unregisterPreViewVideoFrameObserver() {
        getCallWorkImpl().unregisterPreViewVideoFrameObserver();
    }

    /**
     * isScreenShot
     *
     * @param isScreenShot
     */
    @Override
    public void isSnapshot(boolean isScreenShot) {
        getCallWorkImpl().isSnapshot(isScreenShot);
    }

    /**
     * 注册 PreView 音频采集监听
     *
     * @param iAudioFrameListener
     */
    @Override
    public void registerPreViewAudioFrameListener(IAudioFrameListener iAudioFrameListener) {
        getCallWorkImpl().registerPreViewAudioFrameListener(iAudioFrameListener);
    }

    /**
     * 解绑 PreView 音频采集监听
     */
    @Override
    public void unRegisterPreViewAudioFrameObserver() {
        getCallWorkImpl().unRegisterPreViewAudioFrameObserver();
    }

    // *********************** 呼叫操作类调用 **************************/

    /**
     * 接受通话
     */
    @Override
    public void acceptCall(String messageId, String content, CallExtraBean callExtraBean) {
        // Accept, hang-up and refusal calls each take a message id string first and pass it, with
        // their other arguments, straight to the impl; the int dismissReason values are given
        // meaning only there.
        getCallWorkImpl().acceptCall(messageId, content, callExtraBean);
    }

    /**
     * 结束通话
     */
    @Override
    public void hangUpCall(String messageId, boolean isAutoEnd, int dismissReason) {
        // isAutoEnd and dismissReason travel with the message id unchanged, so the impl, not this
        // class, decides how an automatic end differs from a user hang-up.
        getCallWorkImpl().hangUpCall(messageId, isAutoEnd, dismissReason);
    }

    /**
     * 挂断 -无对方的 电话
     *
     * @param messageId
     */
    @Override
    public void hangUpCallByNoPlatform(String messageId) {
        getCallWorkImpl().hangUpCallByNoPlatform(messageId);
    }

    /**
     * 随机房间直接挂断电话
     */
    @Override
    public void randomHangUpCall(String messageId) {
        getCallWorkImpl().randomHangUpCall(messageId);
    }


    /**
     * 拒绝连接
     */
    @Override
    public void refusedCall(String messageId, int dismissReason) {
        getCallWorkImpl().refusedCall(messageId, dismissReason);
    }

    /**
     * 拒绝连接---针对没有权限
     */
    @Override
    public void refusedPermissionCall(String messageId, int dismissReason) {
        getCallWorkImpl().refusedPermissionCall(messageId, dismissReason);
    }

    /**
     * 更新会话中的用户信息
     */
    @Override
    public void updateSessionUserProfile(String userId, CallEnums.CallMediaType mediaType, CallEnums.CallStatus callStatus) {
        getCallWorkImpl().updateSessionUserProfile(userId, mediaType, callStatus);
    }

    /**
     * 推流跨房
     */

    @Override
    public void startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        // Start, update and stop of the channel media relay all take or act on the Agora relay
        // configuration through the same impl, so a relay started here is updated or stopped
        // through the same object.
        getCallWorkImpl().startChannelMediaRelay(configuration);
    }

    @Override
    public void updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        getCallWorkImpl().updateChannelMediaRelay(configuration);
    }

    @Override
    public void stopChannelMediaRelay() {
        getCallWorkImpl().stopChannelMediaRelay();
    }

    /**
     * 发送消息到 即时聊天频道
     */
    @Override
    public void messageInstantSend(String destAppId, String content, int type) {
        getCallWorkImpl().messageInstantSend(destAppId, content, type);
    }

    @Override
    public void messageChannelSend(String destAppId, String content, int type) {
        getCallWorkImpl().messageChannelSend(content, type);
    }

    /**
     * This class does not build this combined call from onCancelCallRequest and clearSession; each
     * of the three is its own impl entry point.
     */
    @Override
    public void onCancelCallRequestAndClearSession() {
        getCallWorkImpl().onCancelCallRequestAndClearSession();
    }

    @Override
    public void clearRemoteInvitation() {
        getCallWorkImpl().clearRemoteInvitation();
    }

    /**
     * 清除所有对话
     */
    @Override
    public void clearSession() {
        getCallWorkImpl().clearSession();
    }

    /**
     * 大厅重置 session用户profile和频道名称
     */
    @Override
    public void reSetSessionUserProflieAndChannel() {
        getCallWorkImpl().reSetSessionUserProflieAndChannel();
    }

    // ******************************** 声网 按流程调用 ******************************


    /**
     * 异步清理  Agora
     */
    public void asynClearAgora() {
        // Both asynchronous Agora teardown calls return no status; syncAgoraOnDestroyByMatch below
        // is the separate variant used when a match room is left.
        getCallWorkImpl().asynClearAgora();
    }

    /**
     * 异步 销毁 Agora
     */
    public void asynAgoraOnDestroy() {
        getCallWorkImpl().asynAgoraOnDestroy();
    }

    /**
     * 离开媒体频道
     */
    @Override
    public void leaveMediaChannel() {
        // Unlike the other leave methods, this one calls leaveChannel on the impl's adapter engine
        // directly rather than going through a leave method of the impl itself.
        getCallWorkImpl().getAdapterEngine().leaveChannel();
    }

    /**
     * 离开信令频道
     */
    @Override
    public void leaveSingalChannel(boolean isSwitchLive, boolean isNeedUpdateService) {
        getCallWorkImpl().leaveSingalChannel(isSwitchLive, isNeedUpdateService);
    }

    /**
     * 逻辑上离开所有  RTM Live  跨房  直播间丢失 状态
     */
    @Override
    public void leaveAllChannel(boolean isSwitchApp, boolean isSwitchOut) {
        // The broad exit, carrying two flags; leaveSingalChannel and leaveMediaChannel each cover
        // a single channel.
        getCallWorkImpl().leaveAllChannel(isSwitchApp, isSwitchOut);
    }

    /**
     * 强制设置退出 会引起调用 SDK 不稳定 请慎用
     * 某些特殊场景下强制清理声网变脸使用场景
     */
    public void forceSetDestroy(boolean isDestroy) {
        // The flag is passed straight to the impl; this class keeps no copy, so isDestroy reports
        // only what the impl holds.
        getCallWorkImpl().forceSetDestroy(isDestroy);
    }

    /**
     * 重置匹配退出房间状态
     */
    @Override
    public void forceSetExitRoom(boolean isExitRoom) {
        getCallWorkImpl().forceSetExitRoom(isExitRoom);
    }

    /**
     * 取消匹配
     */
    @Override
    public void onCancelCallRequest() {
        getCallWorkImpl().onCancelCallRequest();
    }

    /**
     * 匹配离开房间立即销毁声网
     */
    @Override
    public void syncAgoraOnDestroyByMatch() {
        getCallWorkImpl().syncAgoraOnDestroyByMatch();
    }

    /**
     * 模拟大厅状态
     *
     * @return
     */
    @Override
    public boolean isDestroy() {
        return getCallWorkImpl().isDestroy();
    }

    /**
     * 清理掉RTM登录后RTMListener
     */
    @Override
    public void clearRtmLoginListener() {
        getCallWorkImpl().clearRtmLoginListener();
    }

    /**
     * 模拟 im 平台 设置 属性方法
     *
     * @param channelId
     */
    @Override
    public void setRtmChannelAttribute(String channelId, String key, String value) {
        // The channel id, key and value go to the impl as strings; getRtmChannelAttribute delivers
        // its result through a listener rather than a return value, and clearRtmChannelAttribute
        // takes only the channel id.
        getCallWorkImpl().setRtmChannelAttribute(channelId, key, value);
    }

    /**
     * RTM获取频道数值
     */
    @Override
    public void getRtmChannelAttribute(String channelId, String key, IGroupAttributesListener iGroupAttributesListener) {
        getCallWorkImpl().getRtmChannelAttribute(channelId, key, iGroupAttributesListener);
    }

    /**
     * RTM清除频道设置数值
     */
    @Override
    public void clearRtmChannelAttribute(String channelId) {
        getCallWorkImpl().clearRtmChannelAttribute(channelId);
    }

    /**
     * 截图
     *
     * @param source     天幕截图，参数为null则进行单人截图
     * @param sourceType 只对单人截图有效
     */
    @Override
    public void snapshotVideo(String source, int sourceType, TRTCCloudListener.TRTCSnapshotListener trtcSnapshotListener) {
        // The snapshot listener is the Tencent TRTC SDK type and is forwarded as is, so results
        // arrive through that listener rather than a return value.
        getCallWorkImpl().snapshotVideo(source, sourceType, trtcSnapshotListener);
    }

    /**
     * 获取 频道内成员信息
     */
    @Override
    public void getChannelMembers() {
        getCallWorkImpl().getChannelMembers();
    }

    // *************************  Ktv 播放器 Play 方法 **************************//

    private MusicPlayer musicPlayer;

    /**
     * 创建 Ktv 播放器
     */
    public void initKtvPlayer(Context context, IMusicPlayerListener iMusicPlayerListener) {

        // An existing player is reused, so the context passed on a later call is ignored until
        // destroyKtvPlayer clears the field.
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer(context);
        }
        // Runs on every call, including when the player already existed, so each call registers
        // its listener with the current player.
        musicPlayer.registerPlayerObserver(iMusicPlayerListener);

    }

    /**
     * 获取播放器
     */
    public MusicPlayer getKtvPlayer() {
        // Null before the first initKtvPlayer and after destroyKtvPlayer, so callers must check
        // before use.
        return musicPlayer;
    }

    public void destroyKtvPlayer() {
        // Guarded so a second call, or a call before initKtvPlayer, does nothing.
        if (musicPlayer != null) {
            musicPlayer.destory();
            // Clearing the field lets the next initKtvPlayer build a fresh player and stops
            // setClientRole from reaching the released one.
            musicPlayer = null;
        }
    }

    /**
     * 开始一项音频文件的混音或替换本地麦克风的输入音频，支持在线和本地的音频文件。
     *
     * @param filePath 指定需要混音的本地或在线音频文件的绝对路径。
     * @param loopback 音效文件只允许本地播放的音频效果。
     * @param replace  使用音效音频文件替换麦克风采集的音频流。
     * @param cycle    循环次数。
     * @param startPos 混音开始的位置。
     * @return 返回0表示方法调用成功。 返回-1表示方法调用失败。
     */

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        // Audio mixing goes to the impl, not to the KTV MusicPlayer held here, so these calls do
        // not depend on the player field; the int status is returned unchanged.
        return getCallWorkImpl().startAudioMixing(filePath, loopback, replace, cycle, startPos);
    }

    /**
     * 暂停播放音频文件。
     *
     * @return 返回0表示方法调用成功。 返回-1表示方法调用失败。
     */
    public int pauseAudioMixing() {
        return getCallWorkImpl().pauseAudioMixing();
    }

    /**
     * 停止播放音乐文件及混音。
     *
     * @return 返回0表示方法调用成功。 返回-1表示方法调用失败。
     */
    public int stopAudioMixing() {
        return getCallWorkImpl().stopAudioMixing();
    }

    /**
     * 恢复播放音频文件。
     *
     * @return 返回0表示方法调用成功。 返回-1表示方法调用失败。
     */
    public int resumeAudioMixing() {
        return getCallWorkImpl().resumeAudioMixing();
    }

    /**
     * 设置音频文件的播放位置。
     *
     * @param pos 音效文件播放的进度，单位毫秒。
     */
    public void setAudioMixingPosition(int pos) {
        // The position is in milliseconds, so 90000 seeks to one minute thirty seconds into the
        // file; no range check is made here.
        getCallWorkImpl().setAudioMixingPosition(pos);
    }

    /**
     * 获取音频文件总时长，单位毫秒。
     *
     * @param filePath 音效文件的绝对路径。
     * @return 返回负数表示调用失败。
     */
    public int getAudioMixingDuration(String filePath) {
        // A negative return signals failure, so check the sign before using the value as a length.
        return getCallWorkImpl().getAudioMixingDuration(filePath);
    }

    /**
     * 获取当前音乐文件的文件文件进度，单位毫秒。
     *
     * @return 返回当前播放进度（毫秒）。
     */
    public int getAudioMixingCurrentPosition() {
        return getCallWorkImpl().getAudioMixingCurrentPosition();
    }

    /**
     * 调整混音音量大小。
     *
     * @param volume 混音的音量，范围为0-100，默认100为原始文件音量。
     * @return 返回0表示函数调用成功。
     */
    public int adjustAudioMixingVolume(int volume) {
        // No clamping here: a value outside 0 to 100 is forwarded as given.
        return getCallWorkImpl().adjustAudioMixingVolume(volume);
    }

    /**
     * 选择在线音效文件的音轨
     *
     * @param index
     * @return
     */
    public int selectAudioTrack(int index) {
        return getCallWorkImpl().selectAudioTrack(index);
    }

    /**
     * 获取混音的音轨索引
     *
     * @return
     */
    public int getAudioTrack() {
        return getCallWorkImpl().getAudioTrack();
    }

    /**
     * 设置音频文件播放模式（左或右声道）
     *
     * @param mode 1：原始模式；2：左声道；3：右声道。
     * @return 返回0表示函数调用成功。
     */
    public int setAudioMixingDualMonoMode(int mode) {
        // A mode other than 1, 2 or 3 is not rejected here; it reaches the impl unchanged.
        return getCallWorkImpl().setAudioMixingDualMonoMode(mode);
    }

    /**
     * 创建数据流
     *
     * @param config
     * @return
     */
    @Override
    public int createDataStream(DataStreamConfig config) {
        // The config is forwarded and the impl's int result returned unchanged.
        return getCallWorkImpl().createDataStream(config);
    }

    /**
     * 发送数据
     *
     * @param id
     * @param buffer
     * @return
     */
    @Override
    public int sendStreamMessage(int id, byte[] buffer) {
        // The stream id and byte buffer are forwarded together; this class does not check that the
        // id came from createDataStream, nor does it limit the buffer size.
        return getCallWorkImpl().sendStreamMessage(id, buffer);
    }

    /**
     * 设置音效预设
     *
     * @param type
     * @return
     */
    @Override
    public int setAudioEffectPreset(int type, TXAudioEffectManager.TXVoiceReverbType bgmType) {
        // Takes an int preset and a Tencent TRTC reverb enum together and forwards both; which one
        // takes effect is decided by the impl.
        return getCallWorkImpl().setAudioEffectPreset(type, bgmType);
    }

    /**
     * 设置耳返音量
     *
     * @param volume 耳返的音量，范围为 0-100，默认 100。
     * @return 返回0表示方法调用成功；返回 <0 表示调用失败
     */
    public int setInEarMonitoringVolume(int volume) {
        // Like the mixing volume, the ear-monitor volume is not clamped here before it reaches the
        // impl.
        return getCallWorkImpl().setInEarMonitoringVolume(volume);
    }
}
