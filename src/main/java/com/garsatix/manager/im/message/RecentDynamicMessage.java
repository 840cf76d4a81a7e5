package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.RECENT_DYNAMIC, flag = MessageTag.ISPERSISTED)
public class RecentDynamicMessage extends JsonMessage {
    public RecentDynamicMessage() {
    }

    public RecentDynamicMessage(byte[] data) {
        super(data);
    }
}
