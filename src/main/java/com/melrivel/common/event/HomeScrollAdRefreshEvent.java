package com.melrivel.common.event;

public class HomeScrollAdRefreshEvent {
    private int type;

    /**
     * @param page the home page that asks (1 the user home, 0 a girl-home list); no subscriber reads it
     * @param type the tab index whose scroll ad is to be fetched again
     */
    public HomeScrollAdRefreshEvent(int page, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
