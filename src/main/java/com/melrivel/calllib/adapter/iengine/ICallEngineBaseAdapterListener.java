package com.melrivel.calllib.adapter.iengine;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Several callbacks take Agora types (RtcStats, AudioVolumeInfo, RemoteVideoStats,
 * LocalVideoStats), so implementers depend on the Agora SDK. Users are identified by int uid
 * throughout, unlike the String ids on the engine's mute calls.
 */
public interface ICallEngineBaseAdapterListener {

    /**
     * 获取TOKEN
     */
    void onRequestToken();

    /**
     * 网络状态监测
     *
     * @param uid
     * @param txQuality
     * @param rxQuality
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    /**
     * 回调第一次音频数据发送片段
     *
     * @param elapsed
     */
    void onFirstLocalAudioFrame(int elapsed);

    /**
     * 本地视频第一帧
     *
     * @param width
     * @param height
     * @param elapsed
     */
    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    /**
     * 流信息
     *
     * @param url
     * @param error
     */
    void onStreamPublished(String url, int error);

    /**
     * Counterpart to onStreamPublished. It carries only the url, with no error code.
     */
    void onStreamUnpublished(String url);

    /**
     * 监听事件回调
     *
     * @param error
     * @param name
     * @param params
     */
    void onApiCallExecuted(int error, String name, String params);

    /**
     * 通知会话连接已与服务器断开
     */
    void onConnectionLost();

    /**
     * 错误回调
     *
     * @param error
     */
    void onError(int error);

    /**
     * 警告回调
     *
     * @param warn
     */
    void onWarning(int warn);


    /**
     * 禁言
     *
     * @param uid
     * @param muted
     */
    void onUserMuteAudio(int uid, boolean muted);

    /**
     * 获取音量回调
     *
     * @param speakers
     * @param volume
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int volume);

    /**
     * 获取最响音用户ID
     * @param userId
     */
    void onActiveSpeaker(int userId);

    /**
     * 获取网络最佳上下行
     * @param downlinkQuality
     */
    void onLastmileQuality(int downlinkQuality);

    /**
     * 用户退出回调
     * @param uid
     * @param reason
     */
    void onUserOffline(int uid, int reason);

    /**
     * Counterpart to onUserOffline. It reports elapsed where onUserOffline reports a reason.
     */
    void onUserJoined(int uid, int elapsed);

    /**
     * 退出RoomId通道回调
     * @param stats
     * @param err
     */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats, int err);

    /**
     * Has the same parameters as onJoinChannelSuccess, so one handler can serve both.
     */
    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 回调当前RoomId通道
     * @param channel
     * @param uid （本地用户ID）
     * @param elapsed
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 统计回调
     * @param state
     */
    void onRtcStats(IRtcEngineEventHandler.RtcStats state);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats);

    void onVideoSizeChanged(int width, int height, int rotation, int uid);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats);

    void onLocalVideoStateChanged(int state, int errorCode);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onAudioRouteChanged(int routing);

    /**
     * 远端第一帧视频解码
     * @param uid
     * @param width
     * @param height
     * @param elapsed
     */
    @Deprecated
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    /**
     * 第一次远端数据画面数据回调
     * @param uid
     * @param width
     * @param height
     * @param elapsed
     */
    void onFirstRemoteVideoFrame(int uid, int width,int height,int elapsed);


    void onLocalAudioStateChanged(int state, int errorCode);

    /**
     * 远端第一帧音频
     * @param uid
     * @param elapsed
     */
    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onAudioEffectFinished(int soundId);

    /**
     * 远端第一帧音频解码
     * @param remoteUserId
     * @param elapsed
     */
    void onFirstRemoteAudioDecoded(int remoteUserId, int elapsed);

    /**
     * Takes no arguments; it only signals that the media engine has loaded.
     */
    void onMediaEngineLoadSuccess();

    void onMediaEngineStartCallSuccess();
    /**
     * 角色类型切换
     * @param oldRole
     * @param newRole
     */
    void onClientRoleChanged(int oldRole, int newRole);

    void onTranscodingUpdated();

    /**
     * 当前屏幕的焦点域发生变更
     * @param rect
     */
    void onCameraFocusAreaChanged(Rect rect);

    /**
     * Remote video state, reason and elapsed all arrive as plain ints.
     */
    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    /**
     * 当前连接状态
     * @param state
     * @param reason
     */
    void onConnectionStateChanged(int state, int reason);

    void onChannelMediaRelayEvent(int code);

    void onChannelMediaRelayStateChanged(int state, int code);

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);

    /**
     * The payload arrives as raw bytes tagged with streamId, matching what sendStreamMessage on
     * the engine takes.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void onStreamInjectedStatus(String url, int uid, int err);

}
