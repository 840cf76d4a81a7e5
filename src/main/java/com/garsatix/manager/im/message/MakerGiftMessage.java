package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MAKER_GIFT, flag = MessageTag.ISPERSISTED)
public class MakerGiftMessage extends JsonMessage {
    public MakerGiftMessage() {
    }

    public MakerGiftMessage(byte[] data) {
        super(data);
    }
}
