/*
 * One-to-one call callbacks. The outgoing-accepted, connected and disconnected stages carry a
 * CallSession, while errors, remote video state, remote joins, network quality, Agora RtcStats,
 * channel messages, the first local frame and a forced busy line arrive as separate callbacks.
 */
package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

public interface  ISingleCallListener {
    /**
     * The error arrives as a CallEnums.CallErrorCode plus an int subcode.
     */
    void onError(CallEnums.CallErrorCode errCode, int subcode);

    void onCallOutgoing();

    void onAcceptOutgoing(CallSession callService);

    /**
     * 远程的视频大小流通信状态
     */
    void onRemoteVideoStateChanged(String userId, boolean enable);

    void onCallConnected(CallSession callService);

    /**
     * Disconnection carries a CallEnums.CallDisconnectedReason alongside the session.
     */
    void onCallDisconnected(CallSession callService, CallEnums.CallDisconnectedReason reason);


    /**
     * @param userId
     */
    void onRemoteUserJoined(String userId, CallEnums.CallMediaType mediaType);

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



    /**
     * 强制挂断
     */
    void onForceRemoteBusyLine();

}
