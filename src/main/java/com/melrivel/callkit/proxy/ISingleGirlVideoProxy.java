package com.melrivel.callkit.proxy;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 *  单人视频聊女生端的回调接口，由SingleGirlVideoProxy统一收集通话相关回调后转发给业务层
 */
public interface ISingleGirlVideoProxy {

    //登录信令成功
    void onSigalConnected();
    //登录信令失败
    void onSigalConnectedFailed();
    //连接音视频系统成功
    void onMediaConnected();
    //与音视频系统断开连接
    void onMediaDisconnected(int errorCode);
    //用户加入系统通知
    void onUserJoin(String userId);
    //用户离开
    void onUserLeft(String userId);
    //远端用户加入直播间
    void onRemoteUserJoined(String userName, int uid);
    //第一次接收到远端用户数据
    void onRanderRomoteUserVideo(String userName, int uid);
    //远端用户离开频道
    void onRemoteUserLeft(String userName, CallEnums.CallDisconnectedReason reason);
    //远端用户视频状态发生变化
    void onRemoteVideoStateChanged(String uid, boolean isOpen);
    //当前用户角色发生变化
    void onClientRoleChanged(int oldRole, int newRole);
    //收到频道消息
    void onMessageChannelReceive(CallMsgCmdBean msg);
    //错误回调
    void onError(CallEnums.CallErrorCode errorType, int errorCode);
    //网络质量更新
    void onNetworkQuality(int uId, int txQuality, int rxQuality);
    //网络质量相关上报
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
