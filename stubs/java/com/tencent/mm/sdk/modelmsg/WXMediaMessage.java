// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg): a shared message
// around a web page or a file, with title, description and thumbnail.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    private final IMediaObject mediaObject;
    public String title;
    public String description;
    private Bitmap thumb;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        this.thumb = bitmap;
    }
}
