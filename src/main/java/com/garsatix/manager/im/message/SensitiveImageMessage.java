package com.garsatix.manager.im.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsatix.manager.im.enums.RCMsgDefine;

import io.rong.imlib.MessageTag;

@MessageTag(value = RCMsgDefine.SENSITIVE_IMAGE, flag = MessageTag.ISPERSISTED)
public class SensitiveImageMessage extends JsonMessage {
    private boolean isFull;
    private String base64;
    private Uri localUri;
    private Uri remoteUri;
    private Uri thumUri;
    private Uri localPath;
    private Uri mediaUrl;

    public SensitiveImageMessage() {
    }

    public SensitiveImageMessage(byte[] data) {
        super(data);
    }

    @Override
    protected void write(JSONObject jsonObj) throws JSONException {
        jsonObj.put("isFull", isFull);
        if (base64 != null)
            jsonObj.put("base64", base64);
        if (localUri != null)
            jsonObj.put("localUri", localUri.toString());
        if (remoteUri != null)
            jsonObj.put("remoteUri", remoteUri.toString());
        if (thumUri != null)
            jsonObj.put("thumUri", thumUri.toString());
        if (localPath != null)
            jsonObj.put("localPath", localPath.toString());
        if (mediaUrl != null)
            jsonObj.put("mediaUrl", mediaUrl.toString());
    }

    @Override
    protected void read(JSONObject jsonObj) throws JSONException {
        isFull = jsonObj.optBoolean("isFull");
        if (jsonObj.has("base64"))
            base64 = jsonObj.optString("base64");
        if (jsonObj.has("localUri"))
            localUri = Uri.parse(jsonObj.optString("localUri"));
        if (jsonObj.has("remoteUri"))
            remoteUri = Uri.parse(jsonObj.optString("remoteUri"));
        if (jsonObj.has("thumUri"))
            thumUri = Uri.parse(jsonObj.optString("thumUri"));
        if (jsonObj.has("localPath"))
            localPath = Uri.parse(jsonObj.optString("localPath"));
        if (jsonObj.has("mediaUrl"))
            mediaUrl = Uri.parse(jsonObj.optString("mediaUrl"));
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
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

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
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
}
