/*
 * A message type with no fields under the VIDEO_PRO tag. It is stored in local history and counted
 * toward the unread total.
 */
package com.garsatix.manager.im.message;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.VIDEO_PRO, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VideoProMessage extends JsonMessage {
    public VideoProMessage() {
    }

    public VideoProMessage(byte[] data) {
        super(data);
    }
}
