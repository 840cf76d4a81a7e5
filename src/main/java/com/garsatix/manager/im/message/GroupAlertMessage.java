package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.GROUP_ALERT, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupAlertMessage extends JsonMessage {
    public GroupAlertMessage() {
    }

    public GroupAlertMessage(byte[] data) {
        super(data);
    }
}
