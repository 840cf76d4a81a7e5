/*
 * Presenter hooks: start and stop business logic, load the live list, refresh a room's gift list.
 */
package com.melrivel.match.livekit.mvp.protocol.lifecycle;

/***
 * 所有P需要实现的协议
 *
 */
public interface LivePresenterLifeCycleProtocol {
    void onGetLiveList();

    void onCreateBusiness();

    void onRefreshGiftList(String roomId, String masterUserId);


    void onDestroyBusiness();
}
