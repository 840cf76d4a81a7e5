package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.BLOCK_TIP_MSG, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class BlockReceivedMessage extends JsonMessage {
    public BlockReceivedMessage() {
    }

    public BlockReceivedMessage(byte[] data) {
        super(data);
    }
}
