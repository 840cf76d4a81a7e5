/*
 * Event object whose int type is fixed in the constructor.
 */
package com.melrivel.common.event;

public class HomeListEvent {
    private int type;

    public HomeListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
