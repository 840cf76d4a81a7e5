package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.PRICE_TIP_MSG, flag = MessageTag.ISPERSISTED)
public class PriceTipMessage extends JsonMessage {
    public PriceTipMessage() {
    }

    public PriceTipMessage(byte[] data) {
        super(data);
    }
}
