/*
 * A persisted tip under VIDEO_TIP that is not counted as unread. It carries two integers, msgType
 * and videoPrice, which write and read map one-to-one onto JSON keys of the same names.
 */
package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.VIDEO_TIP, flag = MessageTag.ISPERSISTED)
public class VideoTipMessage extends JsonMessage {
    private int msgType;
    private int videoPrice;

    public VideoTipMessage() {
    }

    public VideoTipMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        jsonObj.put("msgType", msgType);
        jsonObj.put("videoPrice", videoPrice);
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        // Both fields use optInt, so a missing or non-numeric key becomes 0 instead of throwing. A
        // videoPrice of 0 therefore reads the same as an absent one.
        msgType = jsonObj.optInt("msgType");
        videoPrice = jsonObj.optInt("videoPrice");
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }
}
