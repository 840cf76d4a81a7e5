package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.RECENT_VISITOR, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RecentVisitorMessage extends JsonMessage {
    private int count;
    private long time;

    public RecentVisitorMessage() {
    }

    public RecentVisitorMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        jsonObj.put("count", count);
        jsonObj.put("time", time);
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        count = jsonObj.optInt("count");
        time = jsonObj.optLong("time");
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
