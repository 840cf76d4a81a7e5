// Stand-in for the FaceUnity render kit's registration. Registration checks the licence (the auth
// pack) in the native library, which is not here: it can't be verified, so registration always
// fails through the callback.
package com.faceunity.beautycontrolview.core.faceunity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.faceunity.beautycontrolview.core.callback.OperateCallback;
import com.faceunity.beautycontrolview.core.utils.FULogger;

public class FURenderManager {
    private static final int ERR_LICENCE_NOT_VERIFIED = 1;

    private static FULogger.LogLevel kitLogLevel;
    private static FULogger.LogLevel coreLogLevel;

    public static void setKitDebug(FULogger.LogLevel level) {
        kitLogLevel = level;
    }

    public static void setCoreDebug(FULogger.LogLevel level) {
        coreLogLevel = level;
    }

    public static void registerFURender(Context context, byte[] auth, final OperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(ERR_LICENCE_NOT_VERIFIED, "licence can't be verified: no native render library");
            }
        });
    }
}
