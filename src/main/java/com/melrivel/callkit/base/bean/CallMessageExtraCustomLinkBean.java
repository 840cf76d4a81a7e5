/*
 * Mutable holder for a link-style message extra: body text, link label, redirect target and an int
 * link type, each exposed through a direct getter and setter with no validation.
 */
package com.melrivel.callkit.base.bean;

public class CallMessageExtraCustomLinkBean {
    private String content;
    private String url_txt;
    private String url_redirect;
    /**
     * Defaults to 0 until setUrl_type is called; nothing here interprets its values.
     */
    private int url_type;


    public String getUrl_txt() {
        return url_txt;
    }

    public void setUrl_txt(String url_txt) {
        this.url_txt = url_txt;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getUrl_redirect() {
        return url_redirect;
    }

    public void setUrl_redirect(String url_redirect) {
        this.url_redirect = url_redirect;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
