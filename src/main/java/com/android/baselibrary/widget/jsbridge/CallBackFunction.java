package com.android.baselibrary.widget.jsbridge;

/**
 * Receives the answer to a call across the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
