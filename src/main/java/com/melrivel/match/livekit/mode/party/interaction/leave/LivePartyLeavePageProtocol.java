package com.melrivel.match.livekit.mode.party.interaction.leave;

/**
 * Description: 派对房间-离开房间
 */
public interface LivePartyLeavePageProtocol {

    /**
     * 离开房间(页面用)
     * @param type 带上关闭的原因
     */
    void pageToLeaveLiveForPop(int type);

    /**
     * 离开房间(真实的销毁用,不带任何交互)
     * @param type 带上关闭的原因
     */
    void pageToLeaveLiveForDestroy(int type);

    /**
     * 切换房间(不影响消息通道),MatchLevelVideoType:0直播，1音频，2专属，3派对
     * @param roomName  房间名称
     * @param channelName 视频聊天室渠道
     * @param roomId 房间ID
     * @param masterUserId 房主
     * @param matchType 直播类型
     */
    void pageToChangeLiveForChat(final String roomName, final String channelName, final String roomId, final String masterUserId, final int matchType);

    /**
     * 切换房间
     * @param roomName  房间名称
     * @param channelName 视频聊天室渠道
     * @param roomId 房间ID
     * @param masterUserId 房主
     */
    void pageToChangeLiveForDestroy(String roomName,String channelName, String roomId, String masterUserId);

}
