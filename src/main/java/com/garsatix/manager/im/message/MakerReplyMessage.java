package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MAKER_REPLY, flag = MessageTag.ISPERSISTED)
public class MakerReplyMessage extends JsonMessage {
    public MakerReplyMessage() {
    }

    public MakerReplyMessage(byte[] data) {
        super(data);
    }
}
