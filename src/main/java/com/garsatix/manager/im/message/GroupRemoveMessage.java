package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.GROUP_REMOVE, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupRemoveMessage extends JsonMessage {
    public GroupRemoveMessage() {
    }

    public GroupRemoveMessage(byte[] data) {
        super(data);
    }
}
