// Stand-in for the IM SDK's ImageMessage (io.rong.message.ImageMessage): an image message: local and remote image, thumbnail, full-size flag, JSON-encoded.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The SDK's ImageMessage extends MediaMessageContent, which holds the local path and media URL;
 * this stub extends MessageContent, so getLocalPath and getMediaUrl here just return localUri and
 * remoteUri.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String base64;
    private String extra;

    public ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean full) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.full = full;
        return message;
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            thumUri = json.has("thumUri") ? Uri.parse(json.getString("thumUri")) : null;
            localUri = json.has("localUri") ? Uri.parse(json.getString("localUri")) : null;
            remoteUri = json.has("remoteUri") ? Uri.parse(json.getString("remoteUri")) : null;
            full = json.optBoolean("full");
            base64 = json.optString("base64", null);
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
            if (thumUri != null) {
                json.put("thumUri", thumUri.toString());
            }
            if (localUri != null) {
                json.put("localUri", localUri.toString());
            }
            if (remoteUri != null) {
                json.put("remoteUri", remoteUri.toString());
            }
            json.put("full", full);
            json.putOpt("base64", base64);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
            json.putOpt("mentionedInfo", getJsonMentionInfo());
        } catch (JSONException e) {
            // not reached: keys are never null
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public boolean isFull() {
        return full;
    }

    public void setIsFull(boolean full) {
        this.full = full;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The image file on this device: the local URI. */
    public Uri getLocalPath() {
        return localUri;
    }

    /** The uploaded image: the remote URI. */
    public Uri getMediaUrl() {
        return remoteUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage(in.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
