package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.GIFT, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GiftMessage extends JsonMessage {
    private String jsonString;

    public GiftMessage() {
    }

    public GiftMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        if (jsonString != null)
            jsonObj.put("jsonString", jsonString);
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        if (jsonObj.has("jsonString"))
            jsonString = jsonObj.optString("jsonString");
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
