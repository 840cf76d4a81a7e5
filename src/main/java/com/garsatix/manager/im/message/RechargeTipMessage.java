package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.RECHARGE_TIP, flag = MessageTag.ISPERSISTED)
public class RechargeTipMessage extends JsonMessage {
    public RechargeTipMessage() {
    }

    public RechargeTipMessage(byte[] data) {
        super(data);
    }
}
