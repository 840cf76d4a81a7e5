package com.melrivel.common.event;

public class HomeTabEvent {
    private int type;

    public int getType() {
        return type;
    }
}
