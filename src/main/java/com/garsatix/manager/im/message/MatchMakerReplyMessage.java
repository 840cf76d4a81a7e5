package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MATCH_MAKER_REPLY, flag = MessageTag.NONE)
public class MatchMakerReplyMessage extends JsonMessage {
    public MatchMakerReplyMessage() {
    }

    public MatchMakerReplyMessage(byte[] data) {
        super(data);
    }
}
