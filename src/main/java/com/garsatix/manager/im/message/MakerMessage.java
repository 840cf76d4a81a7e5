package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MAKER, flag = MessageTag.ISPERSISTED)
public class MakerMessage extends JsonMessage {
    public MakerMessage() {
    }

    public MakerMessage(byte[] data) {
        super(data);
    }
}
