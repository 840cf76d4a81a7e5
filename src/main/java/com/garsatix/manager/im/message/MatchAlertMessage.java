package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MATCH_ALERT, flag = 0)
public class MatchAlertMessage extends JsonMessage {
    public MatchAlertMessage() {
    }

    public MatchAlertMessage(byte[] data) {
        super(data);
    }
}
