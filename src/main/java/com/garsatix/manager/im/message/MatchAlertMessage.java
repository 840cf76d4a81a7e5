package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MATCH_ALERT, flag = MessageTag.NONE)
public class MatchAlertMessage extends JsonMessage {
    public MatchAlertMessage() {
    }

    public MatchAlertMessage(byte[] data) {
        super(data);
    }
}
