package com.android.baselibrary.widget.jsbridge;

/**
 * Handles a call that the page's script makes by name; function answers it.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
