/*
 * Event payload with an int switch and an image URL; offon starts at 1, so an event sent without
 * setOffon reports 1, and img_url starts null.
 */
package com.melrivel.common.event;

public class VodStatusEvent {
    public static final String TAG = "VodStatusEvent";
    private int offon = 1;
    private String img_url;

    public int getOffon() {
        return offon;
    }

    public void setOffon(int offon) {
        this.offon = offon;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
