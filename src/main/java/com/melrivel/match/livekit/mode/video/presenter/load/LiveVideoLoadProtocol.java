/*
 * Declares the loading steps a live video room presenter exposes, covering room lists,
 * first-recharge and guard data, room skin, initial room info and room creation.
 */
package com.melrivel.match.livekit.mode.video.presenter.load;

public interface LiveVideoLoadProtocol {
    void setActivityFinish();

    void fetchRoomList();

    void fetchFirstRechargeList();

    void fetchGuardData();

    void updateRoomSkin();

    void updateGuardInfo();

    void firstLoadRoomInfo();

    void createRoom();

}
