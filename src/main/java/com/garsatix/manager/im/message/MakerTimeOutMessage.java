package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MAKER_TIMEOUT, flag = MessageTag.ISPERSISTED)
public class MakerTimeOutMessage extends JsonMessage {
    public MakerTimeOutMessage() {
    }

    public MakerTimeOutMessage(byte[] data) {
        super(data);
    }
}
