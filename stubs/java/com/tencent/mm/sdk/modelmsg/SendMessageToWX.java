// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg): the share request
// and its scenes (chat, moments). The stand-in IWXAPI never sends it.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.openapi.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
