package com.melrivel.common.event;

public class HomeScrollAdRefreshEvent {
    private int type;

    public int getType() {
        return type;
    }
}
