/*
 * Registers a message type with no fields of its own under the SENSITIVE_TIP tag. It is stored in
 * local history but not counted as unread.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.SENSITIVE_TIP, flag = MessageTag.ISPERSISTED)
public class SensitiveTipMessage extends JsonMessage {
    public SensitiveTipMessage() {
    }

    public SensitiveTipMessage(byte[] data) {
        super(data);
    }
}
