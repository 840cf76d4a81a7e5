package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MATCH_INVITE, flag = MessageTag.NONE)
public class MatchMessage extends JsonMessage {
    public MatchMessage() {
    }

    public MatchMessage(byte[] data) {
        super(data);
    }

    public MatchMessage(String content) {
        setContent(content);
    }
}
