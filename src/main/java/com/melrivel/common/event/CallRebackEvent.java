package com.melrivel.common.event;

public class CallRebackEvent {
    private int type;

    public int getType() {
        return type;
    }
}
