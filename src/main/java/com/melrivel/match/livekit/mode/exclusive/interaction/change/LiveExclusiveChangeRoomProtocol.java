/*
 * Contract for switching exclusive live rooms: a destroy-and-restart call carrying the target room
 * and master details, plus a failure callback.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.change;

public interface LiveExclusiveChangeRoomProtocol {

    void exclusiveToChangeLiveForDestroy(String roomName, final String channelName, final String roomId,
                                         final String masterUserId, final String masterName, final String masterHead, final boolean isMaster);


    void exclusiveChangeFail();
}
