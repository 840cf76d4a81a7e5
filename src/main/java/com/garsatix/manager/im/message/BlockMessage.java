package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.BLOCK_MSG, flag = 0)
public class BlockMessage extends JsonMessage {
    public BlockMessage() {
    }

    public BlockMessage(byte[] data) {
        super(data);
    }
}
