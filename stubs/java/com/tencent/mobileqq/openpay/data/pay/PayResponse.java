// Stand-in for the QQ wallet SDK's PayResponse (com.tencent.mobileqq.openpay.data.pay): a payment
// result. The stand-in wallet never produces one.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String serialNumber;

    public boolean isSuccess() {
        return false;
    }
}
