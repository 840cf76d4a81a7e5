package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.ALERT, flag = MessageTag.ISPERSISTED)
public class AlertMessage extends JsonMessage {
    public AlertMessage() {
    }

    public AlertMessage(byte[] data) {
        super(data);
    }
}
