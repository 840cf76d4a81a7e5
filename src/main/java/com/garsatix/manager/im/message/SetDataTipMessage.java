/*
 * A persisted tip message under SET_DATA_TIP that is not counted as unread. Its only payload is an
 * integer type, stored under the JSON key "type".
 */
package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.SET_DATA_TIP, flag = MessageTag.ISPERSISTED)
public class SetDataTipMessage extends JsonMessage {
    private int type;

    public SetDataTipMessage() {
    }

    public SetDataTipMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        jsonObj.put("type", type);
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        // optInt yields 0 when "type" is absent or not a number, so 0 also stands for the no-value
        // case.
        type = jsonObj.optInt("type");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
