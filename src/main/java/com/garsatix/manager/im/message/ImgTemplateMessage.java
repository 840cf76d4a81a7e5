/*
 * Defines the message content tagged RCMsgDefine.IMG_TEMPLATE, with the same fields, JSON keys and
 * Parcel layout as BaseInfoRewardMessage: content, count, time and extra, plus user and mention
 * data from MessageContent. encode builds UTF-8 JSON, and the byte[] constructor parses it.
 * writeToParcel and the Parcel constructor copy the fields in one fixed order. Only content is
 * rewritten on the way out, with [/uHEX] tokens turned into characters.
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

@MessageTag(value = RCMsgDefine.IMG_TEMPLATE, flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImgTemplateMessage extends MessageContent {
    private static final String TAG = "ImgTemplateMessage";
    private String content;/**< 消息内容。*/
    private int count;
    private long time;
    private String extra; /**< 附加信息。*/

    /**
     * content and extra are put only when non-empty, while count and time always appear, even as
     * 0. A JSONException is logged and whatever was put so far is still returned as bytes.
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
     * Each match of [/u followed by hex digits and ] becomes the code point those digits name, so
     * "[/u61][/u62]" turns into "ab". quoteReplacement keeps a produced "$" or "\" from being read
     * as replacement syntax. Hex over 10FFFF, or too long for an int, throws an unchecked
     * exception that escapes encode.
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

    public ImgTemplateMessage() {
    }

    /**
     * Only content is filled; the other fields keep their defaults.
     */
    public static ImgTemplateMessage obtain(String content) {
        ImgTemplateMessage reward = new ImgTemplateMessage();
        reward.setContent(content);
        return reward;
    }

    /**
     * Keys that are absent leave the matching field at null or 0. Content keeps exactly what the
     * JSON held, because no reverse of getEmotion runs here. On a JSONException, parsing ends
     * there and the earlier fields stay set.
     */
    public ImgTemplateMessage(byte[] data) {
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
        // Written in the order extra, content, count, time, user, mentions, which the Parcel
        // constructor reads back one by one. Changing one side alone would shift every later
        // value.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getCount());
        ParcelUtils.writeToParcel(dest, getTime());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Lets Android recreate this type and its arrays from a Parcel.
     */
    public static final Parcelable.Creator<ImgTemplateMessage> CREATOR = new Parcelable.Creator<ImgTemplateMessage>() {

        @Override
        public ImgTemplateMessage createFromParcel(Parcel source) {
            return new ImgTemplateMessage(source);
        }

        @Override
        public ImgTemplateMessage[] newArray(int size) {
            return new ImgTemplateMessage[size];
        }
    };

    public ImgTemplateMessage(Parcel in) {
        // If a BadParcelableException is thrown, it is printed and the remaining fields stay
        // unset.
        try {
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

    public ImgTemplateMessage(String content) {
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
        // Returns the raw content for search, including a null entry when content was never set.
        List<String> mass = new ArrayList<>();
        mass.add(content);
        return mass;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
