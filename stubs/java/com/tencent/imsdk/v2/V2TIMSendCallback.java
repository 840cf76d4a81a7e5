// Stand-in for the Tencent IM SDK (V2) callback of a send, which also reports progress. The app
// hands it wherever a result callback is taken.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
