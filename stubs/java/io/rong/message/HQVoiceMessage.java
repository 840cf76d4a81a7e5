// Stand-in for the IM SDK's HQVoiceMessage (io.rong.message.HQVoiceMessage): a high-quality voice message: local file, uploaded file and duration in seconds, JSON-encoded.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The SDK's HQVoiceMessage extends MediaMessageContent, which holds the local path and the media
 * URL; this stub extends MessageContent and keeps both as its own fields.
 */
@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private int duration;
    private String extra;

    public HQVoiceMessage() {
    }

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage message = new HQVoiceMessage();
        message.localPath = localPath;
        message.duration = duration;
        return message;
    }

    public HQVoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localPath = json.has("localPath") ? Uri.parse(json.getString("localPath")) : null;
            mediaUrl = json.has("mediaUrl") ? Uri.parse(json.getString("mediaUrl")) : null;
            duration = json.optInt("duration");
            extra = json.optString("extra", null);
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
            if (json.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(json.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            // a malformed message keeps what was read
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (localPath != null) {
                json.put("localPath", localPath.toString());
            }
            if (mediaUrl != null) {
                json.put("mediaUrl", mediaUrl.toString());
            }
            json.put("duration", duration);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
            json.putOpt("mentionedInfo", getJsonMentionInfo());
        } catch (JSONException e) {
            // not reached: keys are never null
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel in) {
            return new HQVoiceMessage(in.createByteArray());
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };
}
