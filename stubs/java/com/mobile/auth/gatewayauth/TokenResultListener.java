// Stand-in for the one-tap sign-in SDK's TokenResultListener (com.mobile.auth.gatewayauth):
// results arrive as the JSON text of a TokenRet.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
