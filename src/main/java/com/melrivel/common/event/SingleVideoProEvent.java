/*
 * Event object holding an int type set through setType.
 */
package com.melrivel.common.event;

public class SingleVideoProEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
