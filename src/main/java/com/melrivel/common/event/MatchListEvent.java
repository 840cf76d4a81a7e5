/*
 * Event object whose int type is fixed at construction.
 */
package com.melrivel.common.event;

public class MatchListEvent {
    private int type;

    public MatchListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
