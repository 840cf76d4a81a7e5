package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.FRIEND, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FriendMessage extends JsonMessage {
    public FriendMessage() {
    }

    public FriendMessage(byte[] data) {
        super(data);
    }
}
