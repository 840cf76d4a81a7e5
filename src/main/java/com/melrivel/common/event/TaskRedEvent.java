/*
 * Event object with two ints, action and type, each set separately after construction. Both read 0
 * until set.
 */
package com.melrivel.common.event;

public class TaskRedEvent {
    private int action;
    private int type;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
