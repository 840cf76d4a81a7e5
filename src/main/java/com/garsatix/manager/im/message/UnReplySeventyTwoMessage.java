/*
 * A persisted message with no fields under UN_REPLY_SEVENTY_TWO, not counted as unread.
 * ChatUnReplyTypeFiller skips conversations that end with it and ignores it as chat.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.UN_REPLY_SEVENTY_TWO, flag = MessageTag.ISPERSISTED)
public class UnReplySeventyTwoMessage extends JsonMessage {
    public UnReplySeventyTwoMessage() {
    }

    public UnReplySeventyTwoMessage(byte[] data) {
        super(data);
    }
}
