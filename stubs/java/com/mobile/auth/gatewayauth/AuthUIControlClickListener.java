// Stand-in for the one-tap sign-in SDK's AuthUIControlClickListener
// (com.mobile.auth.gatewayauth): clicks on the SDK's own page, which the stand-in never shows.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
