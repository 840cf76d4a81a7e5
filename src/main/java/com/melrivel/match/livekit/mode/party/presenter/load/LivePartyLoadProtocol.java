/*
 * Declares the room-loading steps a party presenter exposes: the first room load, mic list
 * correction and checks, skin, guard and first-recharge fetches.
 */
package com.melrivel.match.livekit.mode.party.presenter.load;

public interface LivePartyLoadProtocol {

    void firstLoadRoomInfo();

    void correctWheatList(String tag);

    //第一次
    void firstCorrectWheat();

    void updateRoomSkin();

    void updateRoomAngleStatus();

    void fetchGuardData();

    //是否校验麦序
    boolean proofWheatList(String tag);

    void updateGuardInfo();

    //首充活动列表
    void fetchFirstRechargeList();
}
