/*
 * A message type with no fields under the VIP tag. It is stored in local history and counted
 * toward unread.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.VIP, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VipMessage extends JsonMessage {
    public VipMessage() {
    }

    public VipMessage(byte[] data) {
        super(data);
    }
}
