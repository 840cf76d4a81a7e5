package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.CALL_RECHARGE, flag = MessageTag.ISPERSISTED)
public class CallRechargeMessage extends JsonMessage {
    public CallRechargeMessage() {
    }

    public CallRechargeMessage(byte[] data) {
        super(data);
    }

    public CallRechargeMessage(String content) {
        setContent(content);
    }
}
