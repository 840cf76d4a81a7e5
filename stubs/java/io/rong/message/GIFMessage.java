// Stand-in for the IM SDK's GIFMessage (io.rong.message.GIFMessage): a GIF image message, JSON-encoded.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Derives from MessageContent directly, so nothing here uploads or downloads the image, unlike the
 * SDK's GIFMessage, which extends MediaMessageContent.
 */
@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED)
public class GIFMessage extends MessageContent {
    private Uri localPath;
    private Uri remoteUri;
    private int width;
    private int height;
    private String extra;

    public GIFMessage() {
    }

    public GIFMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localPath = json.has("localPath") ? Uri.parse(json.getString("localPath")) : null;
            remoteUri = json.has("remoteUri") ? Uri.parse(json.getString("remoteUri")) : null;
            width = json.optInt("width");
            height = json.optInt("height");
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
            if (remoteUri != null) {
                json.put("remoteUri", remoteUri.toString());
            }
            json.put("width", width);
            json.put("height", height);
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

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel in) {
            return new GIFMessage(in.createByteArray());
        }

        @Override
        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };
}
