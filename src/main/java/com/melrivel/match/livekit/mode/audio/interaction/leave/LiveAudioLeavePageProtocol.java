package com.melrivel.match.livekit.mode.audio.interaction.leave;

/**
 * @功能:语音房退出页面协议
 */

public interface LiveAudioLeavePageProtocol {
    /**
     * 退出页面-分发
     * 0-先依次关闭已显示的弹窗，都没有时弹出退出提示
     * 1/2/3-直接弹出退出提示
     */
    void pageToLeaveLiveForPop(int type);

    /**
     * 退出页面-按类型销毁房间
     * 0-非麦上用户直接退出
     * 3-房主确认退出房间
     * 4-切换到单聊
     */
    void pageToLeaveLiveForDestroy(int type);

    /**
     * 切换房间
     *
     * @param roomName
     * @param channelName
     * @param roomId
     * @param masterUserId
     * @param type         0-配对直播间  1-语音房间 2-独占房间 3-party房间
     */
    void pageToChangeLiveForChat(String roomName, String channelName, String roomId, String masterUserId, int type);
}
