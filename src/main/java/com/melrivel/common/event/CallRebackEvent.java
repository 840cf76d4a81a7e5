/*
 * Event object whose int type is fixed at construction and read through getType.
 */
package com.melrivel.common.event;

public class CallRebackEvent {
    private int type;

    public CallRebackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
