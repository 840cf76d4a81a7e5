/*
 * Carries the inputs createComponent reads: the anchor view id, the master flag, and the room id
 * and type used to fetch the list. navBarViewId is stored but not read by the component.
 */
package com.melrivel.match.livekit.common.component.redpacket;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveRedPacketParam extends LiveBaseParam {
    private int belowId;//相对于那个View
    private boolean isMaster;//是否是主发起方
    private int navBarViewId;
    private String roomId;
    private int roomType;

    /**
     * The argument order (belowId, navBarViewId, isMaster, ...) differs from the field order, so
     * callers must pass the two int ids in this order.
     */
    public LiveRedPacketParam(int belowId, int navBarViewId, boolean isMaster, String roomId, int roomType) {
        this.belowId = belowId;
        this.isMaster = isMaster;
        this.navBarViewId = navBarViewId;
        this.roomId = roomId;
        this.roomType = roomType;
    }

    public int getBelowId() {
        return belowId;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public int getNavBarViewId() {
        return navBarViewId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomId() {
        return roomId;
    }
}
