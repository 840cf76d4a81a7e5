/*
 * Immutable nav bar parameter carrying the room name, which createComponent shows as the title
 * when it is not empty.
 */
package com.melrivel.match.livekit.common.component.nabar;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveNavBarParam extends LiveBaseParam {
    private String roomName;

    public LiveNavBarParam(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }
}
