/*
 * Turns one bridge message into JSON for the page and reads the page's queue back into messages.
 * toJson and toArrayList use the same five keys, so a message round-trips field for field. All
 * five fields are plain strings, and a missing or JSON-null key reads back as a null field.
 */
package com.android.baselibrary.widget.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message across the bridge: a call (handlerName, data and, where an answer is wanted,
 * callbackId) or an answer (responseId, responseData).
 */
public class Message {

    /**
     * JSON key names shared by toJson and toArrayList; changing one changes what the page's script
     * must send and read.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            // Android's org.json put removes the key when the value is null, so a call without a
            // callbackId carries no callbackId key at all.
            object.put(CALLBACK_ID, callbackId);
            object.put(RESPONSE_ID, responseId);
            object.put(RESPONSE_DATA, responseData);
            object.put(DATA, data);
            object.put(HANDLER_NAME, handlerName);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    /**
     * The messages of a JSON array that the page's queue gave; those that don't parse are left out.
     */
    public static List<Message> toArrayList(String json) {
        List<Message> list = new ArrayList<>();
        try {
            // Text that isn't a JSON array throws here and gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws on an element that isn't an object, and the catch then ends
                // the whole loop. Messages read before it stay in the list; it and every later
                // element are dropped.
                JSONObject object = array.getJSONObject(i);
                Message m = new Message();
                m.callbackId = optString(object, CALLBACK_ID);
                m.responseId = optString(object, RESPONSE_ID);
                m.responseData = optString(object, RESPONSE_DATA);
                m.data = optString(object, DATA);
                m.handlerName = optString(object, HANDLER_NAME);
                list.add(m);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /**
     * The value as text (an object or array as its JSON), null where it is missing.
     */
    private static String optString(JSONObject object, String key) {
        if (!object.has(key) || object.isNull(key)) {
            return null;
        }
        // opt returns the raw value, so a number or boolean comes back as its text: {"data":12}
        // gives "12".
        return String.valueOf(object.opt(key));
    }
}
