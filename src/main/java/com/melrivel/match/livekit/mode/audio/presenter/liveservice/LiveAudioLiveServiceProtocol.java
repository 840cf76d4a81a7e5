/*
 * Declares the audio room's service operations: binding the call listener, connecting and joining
 * the room, reconnecting media, and switching or muting the local microphone. It also covers
 * setting the client role and sending command messages to the channel or to one user.
 */
package com.melrivel.match.livekit.mode.audio.presenter.liveservice;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.livekit.mode.audio.presenter.servicelisten.LiveAudioServiceListenerImp;

/**
 * LiveAudioLiveServiceImp implements every method here against the CallWorkService singleton.
 */
public interface LiveAudioLiveServiceProtocol {

    /**
     * 绑定直播间服务
     */
    void onBindLiveService(LiveAudioServiceListenerImp serviceListenerImp);

    /**
     * 连接语聊房
     */
    boolean connectAudioRoom();

    /**
     * 加入语聊房
     */
    void joinAudioRoom(String channelSign);

    /**
     * 重新连接媒体
     */
    boolean reConnectMedia();

    /**
     * 开启语音
     */
    void openAudio();

    /**
     * 关闭语音
     */
    void closeAudio();

    /**
     * 切换音频开关，关闭时返回true
     */
    boolean openOrCloseAudioToMaster();

    /**
     * K歌相关声音的设置
     */
    void ktvAudioSetting(String userId);

    /**
     * 设置客户端角色
     *
     * @param role 角色
     */
    void setClientRole(int role);

    /**
     * 发送频道聊天信息
     */
    void messageSendChannel(CallMsgCmdBean callMsgCmdBean, int messageCategory);

    /**
     * 发送他人讯息
     */
    void messageSendToUser(CallMsgCmdBean callMsgCmdBean, String userId, int messageCategory);
}
