/*
 * Declares the one service contract through which the call layer reaches media engines and the IM
 * and signalling layer. It covers listener slots for each call mode, the current CallSession,
 * camera and rendering controls, audio mixing, channel and instant messaging, a start method for
 * each room type, hang-up, login and logout. Its signatures mix Agora types
 * (ChannelMediaRelayConfiguration, DataStreamConfig, AudioFrame through the listeners) with
 * Tencent TRTC types (TRTCSnapshotListener, TXVoiceReverbType), so an implementation has to accept
 * both. The interface itself enforces no call order; its only stated setup step is initCallSDK,
 * which its own comment describes as initialising IM, RTM and the SDK.
 */
package com.melrivel.calllib.bussiness;

import android.content.Context;
import android.view.SurfaceView;

import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.user.UserType;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloudListener;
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
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.play.IMusicPlayerListener;
import com.melrivel.calllib.play.MusicPlayer;

import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

/**
 * 音视频业务分离接口类
 * 
 */

public interface ICallWorkServiceProtocol
{

    /**
     * 初始化IM,RTM,SDK
     */
    public void initCallSDK();

    /**
     * The audio, single, single pro, match and cross-channel match listener slots are each
     * declared as a setter and getter pair, so whatever was registered can be read back through
     * this interface.
     */
    public void setIAudioCallListener(IAudioCallListener iAudioCallListener);

    public IAudioCallListener getIAudioCallListener();

    public void setISingleCallListener(ISingleCallListener iSingleCallListener);

    public ISingleCallListener getISingleCallListener();

    public void setISingleCallProListener(ISingleCallProListener iSingleCallProListener);

    public ISingleCallProListener getISingleCallProListener();

    public void setIMatchCallListener(IMatchCallListener iMatchCallListener);

    public IMatchCallListener getIMatchCallListener();

    public void setIMatchCrossCallListener(IMatchCrossCallListener iMatchCrossCallListener);

    public IMatchCrossCallListener getIMatchCrossCallListener();

    /**
     * Unlike the other listener slots, this one has no getter, so callers cannot read back the
     * registered IReceivedCallListener through this interface.
     */
    public void setIReceivedCallListener(IReceivedCallListener iReceivedCallListener);

    /**
     * Returns the same CallSession type that ISingleCallListener passes to onAcceptOutgoing,
     * onCallConnected and onCallDisconnected.
     */
    public CallSession getCallSession();

    /**
     * placeType is a plain String; a parameter of the same name is also delivered by
     * IReceivedCallListener.onReceivedCall.
     */
    public void startSingleCall(String uid, CallEnums.CallChannelType mType, String placeType);

    /**
     * Takes the same uid, signature and UserType trio as login further down.
     */
    public void forceLoginTencent(String imUid, String userSig, UserType userType);

    /**
     * The three RTM attribute methods share the first key argument: set writes an attribute key
     * and value under it, clear takes only that key, and get returns nothing and delivers its
     * result through IGroupAttributesListener.
     */
    public void setRtmChannelAttribute(String key, String attributeKey, String attributeValue);

    public void clearRtmChannelAttribute(String key);

    public void getRtmChannelAttribute(String key, String attributeKey, IGroupAttributesListener listener);

    /**
     * Takes the recipient's name and avatar rather than a uid and channel type, unlike
     * startSingleCall.
     */
    public void onReStartSingleCall(String recipientName, String recipientAvatar);


    //--- MediaProfile

    /**
     * 创建本地渲染视图
     *
     * @return
     */
    public SurfaceView CreateLocalRendererView(Context context);

    /**
     * Both renderer factories need an Android Context and return a SurfaceView, the same view type
     * that setupLocalVideo and setupRemoteVideo accept.
     */
    public SurfaceView CreateRemoteRendererView(Context context);

    /**
     * 前置相机
     * @return
     */
    public boolean cameraFront();

    /**
     * 交换摄像头
     */
    public void switchCamera();

    /**
     * 视频采集开关
     *
     * @param enable
     */
    public void setEnableLocalVideo(boolean enable);

    /**
     * 本地麦克风开关
     *
     * @param mute 是否静音
     *
     * @return
     */
    public int setEnableMuteLocalAudio(boolean mute);

    /**
     * 免提控制
     *
     * @param enable 是否开启
     */
    public void setEnableSpeakerphone(boolean enable);

    /**
     * 开启视频
     */
    public void enableVideo();

    /**
     * 接受加入媒体通道的直播流
     *
     * @param streamId
     * @param mute
     */
    public void setEnableRemoteAudio(String streamId, boolean mute);

    /**
     * 初始化本地渲染视图
     *
     * @param localVideoView
     */
    public void setupLocalVideo(SurfaceView localVideoView);

    /**
     * 初始化远程渲染视图
     *
     * @param remoteVideoView
     * @param currentUid
     */
    public void setupRemoteVideo(SurfaceView remoteVideoView, int currentUid);

    /**
     * 设置加入频道角色
     *
     * @param broadcaster
     */
    public void setClientRole(int broadcaster);

    /**
     * 设置远程视图
     * @param uid
     * @param remoteVideoMode
     */
    public void setRemoteRenderMode(int uid, int remoteVideoMode);

    /**
     * 开始频道之间的媒体流传输
     *
     * @param mediaConfiguration
     */
    public void startChannelMediaRelay(ChannelMediaRelayConfiguration mediaConfiguration);

    /**
     * 停止频道之间的媒体流传输
     */
    public void stopChannelMediaRelay();

    /**
     * 修改中转频道信息
     */
    public void updateChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration);

    /**
     * The snapshot result comes back through the TRTC snapshot listener, not as a return value.
     */
    public void snapshotVideo(String userId,int streamType, TRTCCloudListener.TRTCSnapshotListener listener);

    public void isSnapshot(boolean snapshot);

    /**
     * Acts on every remote audio stream at once, whereas setEnableRemoteAudio takes a single
     * streamId.
     */
    public void muteAllRemoteAudioStreams(boolean mute);

    /**
     * 设置系统音量
     *
     * @param streamType
     */
    public void setSystemAudioType(int streamType);

    public boolean isDestroy();
    public void forceSetDestroy(boolean forceSetDestroy);
    public void forceSetExitRoom(boolean forceSetExitRoom);

    /**
     * 重置音视频是否支持状态
     */
    public void resetSingleModeMediaProperty(CallEnums.CallChannelType type);

    /**
     * 异步置null操作
     */
    public void asynAgoraOnDestroy();

    public void asynClearAgora();

    /**
     * 相机切换默认类型
     *
     * @param singleModeType
     */
    public void setDefalutFontCamera(CallEnums.CallModeType singleModeType);

    /**
     * 设置媒体存活音量
     * @param volum
     */
    public void setMediaVolume(int volum);

    public void sysKillByLogin();

    /**
     * 强制关闭登录RTM
     */
    public void clearRtmLoginListener();

    //---MAtch --Model

    public void joinMatchChannel(String mChannelId, String uid, boolean iamSpeaker);

    /**
     * 强制离开频道
     */
    public void leaveAllChannel( boolean media, boolean signal);

    public void syncAgoraOnDestroyByMatch();

    /**
     * Unlike the audio-frame registration below, this returns a boolean and also takes a
     * FURenderer along with the frame listener.
     */
    public boolean registerPreViewVideoFrameListener(IVideoFrameListener iRegisterVideoFrameObserver, FURenderer fuRenderer);

    public void unregisterPreViewVideoFrameObserver();

    public void registerPreViewAudioFrameListener( IAudioFrameListener iAudioFrameObserver);

    public void unRegisterPreViewAudioFrameObserver();


    public void resetSingleSessionMediaType(CallEnums.CallChannelType type);

    /**
     * Declares no return value; member lists reach callers as List<String> through the listeners'
     * onSigalChannelUserList callbacks.
     */
    public void getChannelMembers();

    /**
     * 获取音乐播放器对象
     *
     * @return
     */
    public MusicPlayer getKtvPlayer();

    public void initKtvPlayer(Context context, IMusicPlayerListener listener);

    public void destroyKtvPlayer();

    /**
     *
     * @param channelId
     * @param startServiceCall 是否开启通话
     */
    public void startAudioRoomCall(final String channelId, boolean startServiceCall, IBaseCallCreateListener listener);

    /**
     * refusedCall and refusedPermissionCall take the same channel id and int code arguments.
     */
    public void refusedCall(String channelId,int code);

    public void refusedPermissionCall(String channelId,int code);

    /**
     * Most audio-mixing methods return int status codes. setAudioMixingPosition returns nothing,
     * and the two getters return a duration for a given file path and the current position.
     */
    public int getAudioTrack();

    public int selectAudioTrack(int index);

    public int setAudioMixingDualMonoMode(int monoMode);

    public int startAudioMixing(final String filePath, boolean loopback, boolean replace, final int cycle, int startPos);

    public int stopAudioMixing();

    public int pauseAudioMixing();

    public int resumeAudioMixing();

    public void setAudioMixingPosition(int pos);

    public int adjustAudioMixingVolume(int volume);

    public int getAudioMixingDuration(String filePath);

    public int getAudioMixingCurrentPosition();



    /**
     * Channel messages are addressed by channel id and instant messages by a single uid; both
     * carry a command string and an int msgType.
     */
    public void messageChannelSend(String channelId, String cmds,int msgType);

    public void messageInstantSend(String uid, String cmds, int msgType);


    public void startMatchRoomCall(String channelId, boolean startServiceCall,IBaseCallCreateListener listener);

    public int setInEarMonitoringVolume(int volume);

    //重新设置Model，MediaType，Profile
    public void reSetSessionUserProflieAndChannel();

    /**
     * Takes the uid, media type and call status explicitly, whereas
     * reSetSessionUserProflieAndChannel above takes no arguments.
     */
    public void updateSessionUserProfile(String uid, CallEnums.CallMediaType mediaType, CallEnums.CallStatus status);

    /**
     * The signalling reconnect takes a token and an asynOldChannel flag, while the media reconnect
     * that follows takes only a channel id.
     */
    public void reConnectLiveSigalChannel(boolean asynOldChannel, String token);

    public void reConnectLiveMediaChannel(String mChannelId);

    /**
     * startPreview and stopPreview both return int status codes.
     */
    public int startPreview();
    /**
     * 停止预览本地视频
     */
    public int stopPreview() ;


    /**
     * Pairs an int preset with a TRTC reverb type enum.
     */
    public int setAudioEffectPreset(final int preset, final TXAudioEffectManager.TXVoiceReverbType type);

    /**
     * Sends raw bytes on an int stream id, and createDataStream below also returns an int.
     * IAudioCallListener.onStreamMessage carries the same uid, streamId and byte[] shape.
     */
    public int sendStreamMessage(final int streamId, final byte[] message);

    public int createDataStream(final DataStreamConfig config);

    public void startPartyRoomCall(String channelId, boolean startServiceCall,IBaseCallCreateListener listener);

    public void adjustRecordingSignalVolume(final int volume);

    /**
     * Switches in-ear monitoring on or off; its volume is set separately through
     * setInEarMonitoringVolume.
     */
    public void enableInEarMonitoring(boolean enabled);

    /**
     * startAudioRoomCall, startMatchRoomCall and startPartyRoomCall take a channel id, a
     * startServiceCall flag and an IBaseCallCreateListener. startExclusiveRoomCall and
     * startVideoProCall take only the id and the flag.
     */
    public void startExclusiveRoomCall(String channelId, boolean startServiceCall);

    public void startVideoProCall(String channelId, boolean startServiceCall);

    /**
     *
     * @param channelId 挂断
     * @param isFinish  是否直接关闭
     * @param exitType
     */
    public void hangUpCall(final String channelId, boolean isFinish, int exitType);

    /**
     * 随机问题挂断
     *
     * @param reason
     */
    public  void randomHangUpCall(String reason);


    /**
     * Signalling and media channels are left through separate methods here, while leaveAllChannel
     * takes media and signal flags to choose either one or both.
     */
    public void leaveSingalChannel(boolean mHandleEndCall, boolean isRemove);

    public void leaveMediaChannel();

    public void hangUpCallByNoPlatform(String s);

    /**
     * The CallExtraBean here is the same type that IReceivedCallListener.onReceivedCall delivers.
     */
    public void acceptCall(String callId,String callerId,CallExtraBean extra);


    /**
     * SDK平台
     *
     * @return
     */
    public   int mediaPlatForm();

    /**
     * Like mediaPlatForm, returns the platform as an int.
     */
    public   int imPlatForm();

    public   void logout();

    public   void login(String uid, String sign, UserType userType);

    public   CallServiceApi getCallService();

    public   void checkRtmUpdateAndTimerTask();

    /**
     *  自动登录直播IM 重新登录即可
     *
     */
    public void automaticLogin();


    /**
     * 单人模式关闭异步
     */
    public void onCancelCallRequest();

    /**
     * 移除当前会话
     * 单人转为多人一般
     */
    public void onCancelCallRequestAndClearSession();
    /**
     * 清除电话时候
     */
    public void clearSession();



    /**
     * Declared without the public modifier, which has no effect because interface methods are
     * implicitly public.
     */
    void clearRemoteInvitation();
}
