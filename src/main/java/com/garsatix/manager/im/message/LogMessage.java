package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.LOG, flag = 0)
public class LogMessage extends JsonMessage {
    public LogMessage() {
    }

    public LogMessage(byte[] data) {
        super(data);
    }
}
