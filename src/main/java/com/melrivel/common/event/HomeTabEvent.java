/*
 * Event object whose int type is given once in the constructor.
 */
package com.melrivel.common.event;

public class HomeTabEvent {
    private int type;

    public HomeTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
