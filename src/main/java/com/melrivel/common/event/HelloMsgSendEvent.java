/*
 * Event carrying one SayHelloNewBean.Data. It has no constructor arguments, so msgData stays null
 * until setMsgData is called.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.person.SayHelloNewBean;

/**
 *   发送打招呼消息
 */
public class HelloMsgSendEvent {

    public static final String TAG = HelloMsgSendEvent.class.getSimpleName();
    private SayHelloNewBean.Data msgData;

    public void setMsgData(SayHelloNewBean.Data data) {
        msgData = data;
    }

    public SayHelloNewBean.Data getMsgData() {
        return msgData;
    }
}
