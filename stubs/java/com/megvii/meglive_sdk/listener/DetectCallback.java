// Stand-in for the face-liveness SDK's DetectCallback (com.megvii.meglive_sdk.listener).
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
