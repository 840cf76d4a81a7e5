/*
 * Mutable holder for one message record: an id and messageId, a text, an int type and three url_
 * strings, each with a getter and setter. It does not extend BaseBean. Setters store values as
 * given, with no null or format check.
 */
package com.melrivel.common.entity.im;

public class BlockMsgBean {
    private String id;
    private String messageId;
    private String msg_txt_01;
    private int type;
    private String url_redirect;
    private String url_txt;
    /**
     * url_type is a String while type is an int, so setType(2) and setUrl_type("2") are separate
     * values and nothing keeps them in step.
     */
    private String url_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsg_txt_01() {
        return msg_txt_01;
    }

    public void setMsg_txt_01(String msg_txt_01) {
        this.msg_txt_01 = msg_txt_01;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl_redirect() {
        return url_redirect;
    }

    public void setUrl_redirect(String url_redirect) {
        this.url_redirect = url_redirect;
    }

    public String getUrl_txt() {
        return url_txt;
    }

    public void setUrl_txt(String url_txt) {
        this.url_txt = url_txt;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
}
