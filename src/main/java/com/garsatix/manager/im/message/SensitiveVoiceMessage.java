/*
 * A voice message type under the SENSITIVE_VOICE tag that carries a URI, optional base64 text and
 * a duration in its JSON body. The JsonMessage write and read hooks fill that body. Messages are
 * stored locally but not counted as unread.
 */
package com.garsatix.manager.im.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.SENSITIVE_VOICE, flag = MessageTag.ISPERSISTED)
public class SensitiveVoiceMessage extends JsonMessage {
    private Uri uri;
    private String base64;
    private int duration;

    public SensitiveVoiceMessage() {
    }

    public SensitiveVoiceMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        // A null uri or base64 is left out of the JSON rather than written as null, so the
        // matching read has to cope with absent keys.
        if (uri != null)
            jsonObj.put("uri", uri.toString());
        if (base64 != null)
            jsonObj.put("base64", base64);
        jsonObj.put("duration", duration);
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        // Missing "uri" or "base64" keys leave those fields untouched. A missing or non-numeric
        // "duration" becomes 0 through optInt instead of throwing.
        if (jsonObj.has("uri"))
            uri = Uri.parse(jsonObj.optString("uri"));
        if (jsonObj.has("base64"))
            base64 = jsonObj.optString("base64");
        duration = jsonObj.optInt("duration");
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
