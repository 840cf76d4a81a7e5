/*
 * A message type with no fields under UPDATE_GIFT. Its NONE flag means it is neither stored
 * locally nor counted as unread.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.UPDATE_GIFT, flag = MessageTag.NONE)
public class UpdateGiftMessage extends JsonMessage {
    public UpdateGiftMessage() {
    }

    public UpdateGiftMessage(byte[] data) {
        super(data);
    }
}
