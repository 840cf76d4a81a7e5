/*
 * Defines the room-loading calls that the audio room presenter exposes.
 */
package com.melrivel.match.livekit.mode.audio.presenter.load;

public interface LiveAudioLoadProtocol {

    void fetchFirstRechargeList();

    void firstLoadRoomInfo();

    void fetchGuardData();

    void updateGuardInfo();
}
