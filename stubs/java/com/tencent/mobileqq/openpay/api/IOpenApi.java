// Stand-in for the QQ wallet SDK's IOpenApi (com.tencent.mobileqq.openpay.api): what the app
// calls. In the stand-in (OpenApiFactory) QQ is not installed and no payment is made.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String apiName);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
