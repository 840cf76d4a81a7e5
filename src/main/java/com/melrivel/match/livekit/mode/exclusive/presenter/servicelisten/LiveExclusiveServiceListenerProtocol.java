package com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten;

/**
 * Seat refresh and removal hooks; the shown callers always pass render true.
 */
public interface LiveExclusiveServiceListenerProtocol {

    /**
     * 刷新远程用户数据
     *
     * @param uid
     * @param aMediaId
     * @param render
     */
    void refreshRemoteUserData(String uid, int aMediaId, boolean render);

    /**
     * 远程用户下麦
     *
     * @param uid
     */
    void onRemoteUserLeft(String uid);
}
