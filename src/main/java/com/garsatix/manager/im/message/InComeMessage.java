package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.GIRL_INCOME, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InComeMessage extends JsonMessage {
    public InComeMessage() {
    }

    public InComeMessage(byte[] data) {
        super(data);
    }
}
