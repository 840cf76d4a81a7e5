// Stand-in for the WeChat SDK's request base type: what IWXAPI.sendReq takes (the app sends
// PayReq, SendAuth.Req and SendMessageToWX.Req).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
