/*
 * Event carrying one free-form extra string, which is null until setExtra is called.
 */
package com.melrivel.common.event;

/**
 * desc:时长禁言
 */

public class IMBlockEvent {

    public static final String TAG = IMBlockEvent.class.getSimpleName();
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
