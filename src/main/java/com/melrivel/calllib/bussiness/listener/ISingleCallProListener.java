/*
 * Callbacks for the pro single-call mode. Unlike ISingleCallListener it passes no CallSession, and
 * it reports media and signalling connection separately, with connected, disconnected and failed
 * callbacks. It also reports local and remote user joins and leaves, video first-frame and render
 * events, and role changes.
 */
package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

public interface  ISingleCallProListener {

    void onError(CallEnums.CallErrorCode errCode, int subcode);

    /**
     * 远程的视频大小流通信状态
     */
    void onRemoteVideoStateChanged(String userId, boolean enable);

    void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason);

    void onRemoteUserJoined(String userId, int width);



    void onUserJoin(String uid);

    void onUserLeft(String uid);

    void onMediaConnected();

    /**
     * The media disconnect reason is a raw int here, whereas onRemoteUserLeft uses
     * CallEnums.CallDisconnectedReason.
     */
    void onMediaDisconnected(int disconnectedReason);

    void onSigalConnected();

    void onSigalConnectedFailed();



    /**
     * 当TCID之间的网络状态
     * @param localQuality
     * @param remoteQuality
     */
    void onNetworkQuality(int localQuality, int remoteQuality, int QualityScore);

    /**
     * SDK TCI的数据
     * @param stats
     */
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    /**
     * 消息的接收
     * @param cId
     * @param messageId
     */
    void onMessageChannelReceive(String cId, String messageId);

    /**
     * 本端第一帧
     */
    void onFirstLocalVideoFrame();



    void onFirstShowRomoteUserVideo(String uid, int width);

    void onRanderRomoteUserVideo(String uid, int width);

    void onClientRoleChanged(int oldRole, int newRole);


}
