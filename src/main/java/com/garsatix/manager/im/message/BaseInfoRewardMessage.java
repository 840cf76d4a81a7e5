/*
 * Defines a chat message content type, tagged RCMsgDefine.BASEINFO_REWARD, that holds a text, a
 * count, a time and an extra string, plus sender and mention data inherited from MessageContent.
 * encode turns it into UTF-8 JSON, and the byte[] constructor reads that JSON back. writeToParcel
 * and the Parcel constructor move it between processes and must keep the same field order. The tag
 * flags mark the message as persisted and counted.
 */
package com.garsatix.manager.im.message;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = RCMsgDefine.BASEINFO_REWARD, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class BaseInfoRewardMessage extends MessageContent {
    private static final String TAG = "BaseInfoRewardMessage";
    private String content;/**< 消息内容。*/
    private int count;
    private long time;
    private String extra; /**< 附加信息。*/

    /**
     * count and time are always written, even when 0, while content and extra are left out when
     * null or empty. content passes through getEmotion first, so the JSON carries real characters
     * instead of [/u..] tokens. A JSONException is only logged, and the partly filled object is
     * still encoded.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(getContent()))
                jsonObj.put("content", getEmotion(getContent()));

            jsonObj.put("count", getCount());
            jsonObj.put("time", getTime());

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces each [/uHEX] token with the character for that hexadecimal code point, so "[/u41]x"
     * becomes "Ax". quoteReplacement matters because code point 24 yields "$", which
     * appendReplacement would otherwise read as a group reference. A code point above 10FFFF makes
     * Character.toChars throw IllegalArgumentException, and a hex run too long for an int makes
     * parseInt throw NumberFormatException; encode catches neither.
     */
    private String getEmotion(String content) {
        String pattern = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern p = Pattern.compile(pattern);
        Matcher match = p.matcher(content);
        StringBuffer buffer = new StringBuffer();
        while (match.find()) {
            match.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(Character.toChars(Integer.parseInt(match.group(1), 16)))));
        }
        match.appendTail(buffer);
        return buffer.toString();
    }

    public BaseInfoRewardMessage() {
    }

    /**
     * Sets only the content, leaving count and time at 0 and extra null.
     */
    public static BaseInfoRewardMessage obtain(String content) {
        BaseInfoRewardMessage reward = new BaseInfoRewardMessage();
        reward.setContent(content);
        return reward;
    }

    /**
     * Each key is read only if present, so missing keys keep their defaults: null for the strings
     * and 0 for count and time. Content is stored as received, with no token conversion. A
     * JSONException stops parsing at the failing key and keeps the fields already set.
     */
    public BaseInfoRewardMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));

            if (jsonObj.has("count")) {
                setCount(jsonObj.optInt("count"));
            }

            if (jsonObj.has("time")) {
                setTime(jsonObj.optLong("time"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order extra, content, count, time, user, mentions must match the Parcel constructor
        // exactly. A Parcel carries no field names, so a swap would load values into the wrong
        // fields.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getCount());
        ParcelUtils.writeToParcel(dest, getTime());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Android uses this to rebuild instances and arrays when unparcelling, going through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BaseInfoRewardMessage> CREATOR = new Parcelable.Creator<BaseInfoRewardMessage>() {

        @Override
        public BaseInfoRewardMessage createFromParcel(Parcel source) {
            return new BaseInfoRewardMessage(source);
        }

        @Override
        public BaseInfoRewardMessage[] newArray(int size) {
            return new BaseInfoRewardMessage[size];
        }
    };

    public BaseInfoRewardMessage(Parcel in) {

        try {
            // A BadParcelableException is printed, and the fields not yet read stay at their
            // defaults.
            setExtra(ParcelUtils.readFromParcel(in));
            setContent(ParcelUtils.readFromParcel(in));
            setCount(ParcelUtils.readIntFromParcel(in));
            setTime(ParcelUtils.readLongFromParcel(in));
            setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
            setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        } catch (BadParcelableException e) {
            e.printStackTrace();
        }
    }

    public BaseInfoRewardMessage(String content) {
        setContent(content);
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public List<String> getSearchableWord() {
        // The single entry is the raw content, which is null when none was set.
        List<String> mass = new ArrayList<>();
        mass.add(content);
        return mass;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
