/*
 * Declares the exclusive room's loading steps: room info, first-recharge list, room skin and guard
 * data.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.load;

public interface LiveExclusiveLoadProtocol {
    void firstLoadRoomInfo();
    void fetchFirstRechargeList();
    void updateRoomSkin();
    void fetchGuardData();
    void updateGuardInfo();
}
