// Stand-in for the FaceUnity render kit's result callback of an operation (registration).
package com.faceunity.beautycontrolview.core.callback;

public interface OperateCallback {
    void onSuccess(int code, String msg);

    void onFail(int errCode, String errMsg);
}
