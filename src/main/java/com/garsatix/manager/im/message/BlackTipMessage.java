package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.BLACK_TIP, flag = MessageTag.ISPERSISTED)
public class BlackTipMessage extends JsonMessage {
    public BlackTipMessage() {
    }

    public BlackTipMessage(byte[] data) {
        super(data);
    }
}
