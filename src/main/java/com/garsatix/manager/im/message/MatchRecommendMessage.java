package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.MATCH_RECOMMEND, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MatchRecommendMessage extends JsonMessage {
    public MatchRecommendMessage() {
    }

    public MatchRecommendMessage(byte[] data) {
        super(data);
    }
}
