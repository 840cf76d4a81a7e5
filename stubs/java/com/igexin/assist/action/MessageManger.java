// Stand-in for the push SDK's MessageManger (com.igexin.assist.action): takes the vendor-token
// messages that the app adds; with no push channel there is nowhere to send them.
package com.igexin.assist.action;

import com.igexin.assist.MessageBean;

public class MessageManger {

    private static final MessageManger INSTANCE = new MessageManger();

    private MessageManger() {
    }

    public static MessageManger getInstance() {
        return INSTANCE;
    }

    public void addMessage(MessageBean messageBean) {
    }
}
