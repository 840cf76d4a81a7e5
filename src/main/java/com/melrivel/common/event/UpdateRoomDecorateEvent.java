/*
 * Mutable event payload with two independent flags saying whether the room skin or the head image
 * changed; both start false.
 */
package com.melrivel.common.event;

public class UpdateRoomDecorateEvent {
    public static final String TAG = "UpdateRoomDecorateEvent";

    private boolean isChangeSkin = false;
    private boolean isChangeHead = false;

    public boolean isChangeSkin() {
        return isChangeSkin;
    }

    /**
     * One event can report both changes at once, because each flag is set separately.
     */
    public void setChangeSkin(boolean changeSkin) {
        isChangeSkin = changeSkin;
    }

    public boolean isChangeHead() {
        return isChangeHead;
    }

    public void setChangeHead(boolean changeHead) {
        isChangeHead = changeHead;
    }
}
