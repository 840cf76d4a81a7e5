// Stand-in for the QQ wallet SDK's BaseResponse (com.tencent.mobileqq.openpay.data.base): the
// result fields that the app reads.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public String apiName;
    public int retCode;
    public String retMsg;
}
