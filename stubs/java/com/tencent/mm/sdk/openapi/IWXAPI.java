// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): what the app calls. In the
// stand-in (WXAPIFactory) WeChat is not installed and every request returns false, so no login,
// share or payment is ever made.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
