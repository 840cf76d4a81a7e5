/*
 * Carries one Rong IM Message between components through a getter and a setter.
 */
package com.melrivel.conversation.event;

import io.rong.imlib.model.Message;

public class ChatEvent {

    public static final String TAG = "ChatEvent";

    private Message messageBean;

    public Message getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(Message messageBean) {
        this.messageBean = messageBean;
    }
}
