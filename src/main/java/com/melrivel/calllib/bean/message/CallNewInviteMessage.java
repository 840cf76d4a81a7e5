/*
 * Defines the IM message content registered under the tag app:inviteMessage, which carries a call
 * invitation made of a channel type, a media type, an optional extra string and a video-pro flag.
 * encode writes these fields as a UTF-8 JSON object, and the byte[] constructor reads the same
 * keys back. writeToParcel and the Parcel constructor, reached through CREATOR, move the same four
 * values across Android parcels in a fixed order.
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

@MessageTag(value = "app:inviteMessage", flag = 0)
public class CallNewInviteMessage extends MessageContent {

    private static final String TAG = "inviteMessage";

    /**
     * 呼叫模式
     */
    private CallEnums.CallChannelType callChannelType;

    /**
     * extra字段
     */
    private String extra;

    private boolean isCallByVideoPro;

    private CallEnums.CallMediaType mediaType;

    public CallNewInviteMessage() {
    }

    /**
     * 获取的呼叫的模式
     */
    public CallEnums.CallChannelType getCallChannelType() {
        return callChannelType;
    }

    /**
     * 设置呼叫模式
     */
    public void setCallChannelType(CallEnums.CallChannelType callChannelType) {
        this.callChannelType = callChannelType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isCallByVideoPro() {
        return isCallByVideoPro;
    }

    public void setCallByVideoPro(boolean callByVideoPro) {
        isCallByVideoPro = callByVideoPro;
    }

    /**
     * 获取呼叫类型
     */
    public CallEnums.CallMediaType getMediaType() {
        return mediaType;
    }

    /**
     * 设置呼叫类型
     */
    public void setMediaType(CallEnums.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both callChannelType and mediaType are dereferenced here without null checks, so
            // both must be set before encode is called; an instance from obtain or the no-arg
            // constructor has both null.
            jsonObject.put("callChannelType", callChannelType.getType());
            // extra is written only when it is non-null and non-empty, so the decoding constructor
            // leaves it null for an empty extra instead of restoring an empty string.
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            jsonObject.put("isCallByVideoPro", isCallByVideoPro());
            jsonObject.put("mediaType", mediaType.getValue());
        } catch (JSONException e) {
            // A JSONException is only logged, and the bytes of whatever keys were already put are
            // still returned below.
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取一条空消息
     *
     * @param extra 未使用
     */
    public static CallNewInviteMessage obtain(String extra) {
        return new CallNewInviteMessage();
    }

    public CallNewInviteMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // Each key is optional: a missing key leaves that field at its default, which is null
            // for the enums and extra and false for the flag.
            if (jsonObject.has("callChannelType")) {
                setCallChannelType(CallEnums.CallChannelType.typeOf(jsonObject.optString("callChannelType")));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
            if (jsonObject.has("mediaType")) {
                // mediaType is read as a string and then parsed, so a numeric value written by
                // encode, such as 2, comes back through optString as "2" and parses to 2 before
                // valueOf maps it.
                setMediaType(CallEnums.CallMediaType.valueOf(Integer.parseInt(jsonObject.optString("mediaType"))));
            }
            if (jsonObject.has("isCallByVideoPro")) {
                setCallByVideoPro(jsonObject.getBoolean("isCallByVideoPro"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (extra, channel type, media value, flag) must match the read order
        // in the Parcel constructor, because a parcel is read sequentially.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, callChannelType == null ? null : callChannelType.getType());
        ParcelUtils.writeToParcel(dest, mediaType == null ? null : mediaType.getValue());
        // The flag travels as the string "true" or "false".
        ParcelUtils.writeToParcel(dest, String.valueOf(isCallByVideoPro));
    }

    public CallNewInviteMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        String channelValue = ParcelUtils.readFromParcel(in);
        callChannelType = channelValue == null ? null : CallEnums.CallChannelType.typeOf(channelValue);
        Integer mediaValue = ParcelUtils.readIntFromParcel(in);
        mediaType = mediaValue == null ? null : CallEnums.CallMediaType.valueOf(mediaValue);
        // Boolean.valueOf(String) yields true only for "true", ignoring case, so a null read here
        // becomes false.
        isCallByVideoPro = Boolean.valueOf(ParcelUtils.readFromParcel(in));
    }


    /**
     * Android uses this creator to rebuild the message from a parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CallNewInviteMessage> CREATOR = new Parcelable.Creator<CallNewInviteMessage>() {
        @Override
        public CallNewInviteMessage createFromParcel(Parcel source) {
            return new CallNewInviteMessage(source);
        }

        @Override
        public CallNewInviteMessage[] newArray(int size) {
            return new CallNewInviteMessage[size];
        }
    };
}
