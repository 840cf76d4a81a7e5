package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.REAL_TIP, flag = MessageTag.ISPERSISTED)
public class RealMessage extends JsonMessage {
    private int msgPrice;

    public RealMessage() {
    }

    public RealMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        jsonObj.put("msgPrice", msgPrice);
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        msgPrice = jsonObj.optInt("msgPrice");
    }

    public int getMsgPrice() {
        return msgPrice;
    }

    public void setMsgPrice(int msgPrice) {
        this.msgPrice = msgPrice;
    }
}
