package com.melrivel.common.event;

public class HomeListEvent {
    private int type;

    public int getType() {
        return type;
    }
}
