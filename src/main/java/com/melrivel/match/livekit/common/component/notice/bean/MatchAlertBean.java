package com.melrivel.match.livekit.common.component.notice.bean;

/**
 * The data of a room notice; its id is reported back once the notice shows.
 */
public class MatchAlertBean {

    private int id;

    public int getId() {
        return id;
    }
}
