/*
 * Holds a text, a url and the label text for that url, each read through a plain getter.
 */
package com.melrivel.common.entity.conversation;

public class VipMessageBean {
    private String txt;
    private String url;
    private String url_txt;

    public String getTxt() {
        return txt;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_txt() {
        return url_txt;
    }
}
