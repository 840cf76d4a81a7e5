package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.BLOCK_MSG, flag = MessageTag.NONE)
public class BlockMessage extends JsonMessage {
    public BlockMessage() {
    }

    public BlockMessage(byte[] data) {
        super(data);
    }
}
