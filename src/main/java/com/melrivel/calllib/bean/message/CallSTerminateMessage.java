/*
 * This is a RongCloud message content for the call-end record, kept in three interchangeable
 * forms. The first is the fields set through setters. The second is UTF-8 JSON bytes, produced by
 * encode and read back by the byte-array constructor. The third is a Parcel, written by
 * writeToParcel and rebuilt through CREATOR and the Parcel constructor. Both enums travel as their
 * integer values and come back through valueOf. The MessageTag flags make the message counted and
 * stored in the conversation.
 */
package com.melrivel.calllib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.melrivel.calllib.config.CallEnums;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call-end record that the call screens insert into the private conversation: why the call
 * ended, audio or video, who called (direction MO outgoing, MT incoming) and the extra text
 * (duration, "random" or "video_pro" tags).
 */
@MessageTag(value = "app:callSTerminateMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CallSTerminateMessage extends MessageContent {

    private static final String TAG = "CallSTerminateMessage";

    private CallEnums.CallDisconnectedReason reason;
    private CallEnums.CallMediaType mediaType;
    private String extra;
    private String direction;
    private String content;

    public CallSTerminateMessage() {
    }

    public CallEnums.CallDisconnectedReason getReason() {
        return reason;
    }

    public void setReason(CallEnums.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public CallEnums.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallEnums.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null enums and empty strings are omitted rather than written as null, so the decoder's has()
     * checks treat them as missing. An empty extra, for example, decodes back as null, not as an
     * empty string.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (reason != null) {
                jsonObject.put("reason", reason.getValue());
            }
            if (mediaType != null) {
                jsonObject.put("mediaType", mediaType.getValue());
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObject.put("extra", extra);
            }
            if (!TextUtils.isEmpty(direction)) {
                jsonObject.put("direction", direction);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
        } catch (JSONException e) {
            // After a JSONException the keys already put remain, so a partial object is still
            // encoded and returned.
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // The same UTF-8 charset is used by the byte-array constructor, so text round-trips
            // unchanged.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RongCloud calls this to rebuild a received message from encode's bytes. A parse failure is
     * only logged and leaves every field null. For example, {"reason":3} sets reason from
     * valueOf(3) and leaves the other four fields null.
     */
    public CallSTerminateMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            if (jsonObject.has("reason")) {
                // optInt turns a non-numeric value into 0, which is then passed to valueOf.
                reason = CallEnums.CallDisconnectedReason.valueOf(jsonObject.optInt("reason"));
            }
            if (jsonObject.has("mediaType")) {
                mediaType = CallEnums.CallMediaType.valueOf(jsonObject.optInt("mediaType"));
            }
            extra = jsonObject.has("extra") ? jsonObject.optString("extra") : null;
            direction = jsonObject.has("direction") ? jsonObject.optString("direction") : null;
            content = jsonObject.has("content") ? jsonObject.optString("content") : null;
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e(TAG, "decode " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is reason, mediaType, extra, direction, content, and it must match the
        // Parcel constructor exactly because a Parcel has no field names. A null enum is written
        // as a null Integer.
        ParcelUtils.writeToParcel(dest, reason == null ? null : reason.getValue());
        ParcelUtils.writeToParcel(dest, mediaType == null ? null : mediaType.getValue());
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, direction);
        ParcelUtils.writeToParcel(dest, content);
    }

    public CallSTerminateMessage(Parcel in) {
        // A null Integer maps straight back to a null enum without calling valueOf, so an absent
        // value survives the round trip.
        Integer r = ParcelUtils.readIntFromParcel(in);
        reason = r == null ? null : CallEnums.CallDisconnectedReason.valueOf(r);
        Integer m = ParcelUtils.readIntFromParcel(in);
        mediaType = m == null ? null : CallEnums.CallMediaType.valueOf(m);
        extra = ParcelUtils.readFromParcel(in);
        direction = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android calls CREATOR whenever the message is unparcelled, for example after being passed
     * through an Intent or across processes.
     */
    public static final Parcelable.Creator<CallSTerminateMessage> CREATOR = new Parcelable.Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            return new CallSTerminateMessage(source);
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}
