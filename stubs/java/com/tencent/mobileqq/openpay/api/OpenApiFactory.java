// Stand-in for the QQ wallet SDK's OpenApiFactory (com.tencent.mobileqq.openpay.api), which no
// registry serves. It hands out an IOpenApi for a device without QQ: nothing is ever paid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public final class OpenApiFactory {

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return false;
            }

            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                // No wallet ever answers, so an intent never carries a payment result.
                if (listener != null) {
                    listener.onOpenResponse(null);
                }
                return false;
            }
        };
    }
}
