// Stand-in for the WeChat SDK's WXFileObject (com.tencent.mm.sdk.modelmsg): a shared file.
package com.tencent.mm.sdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public byte[] fileData;
    public String filePath;
}
