package com.lanvelor.push.activity.bean;

import java.io.Serializable;

/**
 * Push passthrough payload: msg_type tells which subtype the JSON holds (0 video pair, 2 IM
 * connection timed out); title, text, logo and notification id make up its notification.
 * Serializable, as the notification hands it on in its intent.
 */
public class HMessageBaseBean implements Serializable {

    private int msg_type;
    private String title;
    private String text;
    private String logo_url;
    private int notifyid;

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public int getNotifyid() {
        return notifyid;
    }
}
