/*
 * Event object carrying gift-sending data: a GiftSendBean and a content string, both null until
 * set. Its TAG value "GiftEvent" differs from the class name.
 */
package com.melrivel.callkit.base.event;

import com.melrivel.gifts.message.GiftSendBean;

public class CallGiftEvent {
    public static final String TAG = "GiftEvent";
    private String content;
    private GiftSendBean sendBean;

    public GiftSendBean getSendBean() {
        return sendBean;
    }

    public void setSendBean(GiftSendBean sendBean) {
        this.sendBean = sendBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
