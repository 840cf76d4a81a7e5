/*
 * Callback set that SingleAnchorVideoProxy relays anchor-side call events to: signalling and media
 * connection results, users joining or leaving, remote video and role changes, channel messages
 * already parsed into CallMsgCmdBean, errors, network quality and RTC statistics.
 */
package com.melrivel.callkit.proxy;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 单播视频接口
 */
public interface ISingleAnchorVideoProxy {

    void onSigalConnected();

    void onSigalConnectedFailed();

    void onMediaConnected();

    void onMediaDisconnected(int reason);

    void onUserJoin(String userId);

    void onUserLeft(String userId);

    void onRemoteUserJoined(String userId, int uid);

    void onRanderRomoteUserVideo(String userId, int uid);

    void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason);

    void onClientRoleChanged(int oldRole, int newRole);

    void onRemoteVideoStateChanged(String userId, boolean enabled);

    /**
     * SingleAnchorVideoProxy's own handler for this event only sets its local-frame flag and does
     * not call this method.
     */
    void onFirstLocalVideoFrame();

    void onMessageChannelReceive(CallMsgCmdBean callMsgCmdBean);

    void onError(CallEnums.CallErrorCode errorCode, int param);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
