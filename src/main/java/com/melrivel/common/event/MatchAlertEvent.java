/*
 * Event with two strings, extra and msg, both null until their setters run, since no constructor
 * sets them.
 */
package com.melrivel.common.event;

public class MatchAlertEvent {

    public static final String TAG = MatchAlertEvent.class.getSimpleName();
    private String extra;
    private String msg;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
