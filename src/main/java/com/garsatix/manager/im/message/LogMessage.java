package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.LOG, flag = MessageTag.NONE)
public class LogMessage extends JsonMessage {
    public LogMessage() {
    }

    public LogMessage(byte[] data) {
        super(data);
    }
}
