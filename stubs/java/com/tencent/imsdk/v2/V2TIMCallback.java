// Stand-in for the Tencent IM SDK (V2) callback of a call without a result.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
