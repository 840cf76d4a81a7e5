// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay): the payment request fields
// that the app fills from the backend's order. The stand-in IWXAPI never pays it.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.openapi.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
