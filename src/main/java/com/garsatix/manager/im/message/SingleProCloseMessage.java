/*
 * A message type with no fields of its own under SINGLE_PRO_CLOSE_MSG. Its NONE flag means it is
 * neither kept in local history nor counted as unread.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.SINGLE_PRO_CLOSE_MSG, flag = MessageTag.NONE)
public class SingleProCloseMessage extends JsonMessage {
    public SingleProCloseMessage() {
    }

    public SingleProCloseMessage(byte[] data) {
        super(data);
    }
}
