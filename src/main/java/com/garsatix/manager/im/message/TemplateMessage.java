/*
 * A message type with no fields of its own under the TEMPLATE tag. It is both stored in local
 * history and counted toward the unread total.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.TEMPLATE, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TemplateMessage extends JsonMessage {
    public TemplateMessage() {
    }

    public TemplateMessage(byte[] data) {
        super(data);
    }
}
