package com.melrivel.common.event;

public class MatchListEvent {
    private int type;

    public int getType() {
        return type;
    }
}
