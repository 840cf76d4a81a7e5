package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MATCH_MAKER, flag = MessageTag.NONE)
public class MatchMakerMessage extends JsonMessage {
    public MatchMakerMessage() {
    }

    public MatchMakerMessage(byte[] data) {
        super(data);
    }
}
