package com.melrivel.match.livekit.mode.video.interaction.change;

/**
 * 类 名: LiveVideoChangeRoomProtocol
 * 包 名：com.melrivel.match.livekit.mode.video.interaction.change
 * 摘 要: 切换房间
 */
public interface LiveVideoChangeRoomProtocol {

    /**
     * 专属房间 A->B(销毁流程)
     * @param roomName
     * @param channelName
     * @param roomId
     * @param masterUserId
     * @param isMaster
     */
    void exclusiveToChangeLiveForDestroy(String roomName, String channelName, String roomId, String masterUserId, boolean isMaster, String userId, String girlId);

    /**
     * 专属从公屏进入(逻辑转换)
     * @param roomName
     * @param channelName
     * @param roomId
     * @param masterUserId
     * @param isMaster
     */
    void exclusiveToLiveForEmpty(String roomName, String channelName, String roomId, String masterUserId, boolean isMaster);

    /**
     * 切换专属房间失败
     */
    void exclusiveChangeFail();
}
