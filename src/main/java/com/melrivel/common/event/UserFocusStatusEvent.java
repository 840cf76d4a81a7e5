/*
 * Event object with a boolean follow state and an int type. Both are set after construction, and
 * the getter for the flag is named isFocus_status.
 */
package com.melrivel.common.event;

public class UserFocusStatusEvent {
    private boolean focus_status;
    private int type;

    public boolean isFocus_status() {
        return focus_status;
    }

    public void setFocus_status(boolean focus_status) {
        this.focus_status = focus_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
