package com.melrivel.match.livekit.mode.party.presenter.servicelisten;

/**
 * Callbacks as remote users' streams join, refresh or leave; userKey names the remote user in
 * each.
 */
public interface LivePartyServiceListenerProtocol {

    /**
     * 远端用户刷新视图
     * @param userKey
     * @param localRenderPosition
     */
    void refreshRemoteUserData(String userKey,int localRenderPosition);

    /**
     * 加入用户的视频摄像头流数据
     * @param userKey
     */
    void onRemoteUserJoin(String userKey,int localRenderPosition);

    /**
     * 远端用户流改变后
     * @param userKey
     */
    void onRemoteUserLeft(String userKey);

}
