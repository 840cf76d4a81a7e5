// Stand-in for the OAID SDK's MdidSdkHelper (com.bun.miitmdid.core), which no registry serves.
// No device identifier is supported here: the certificate is not accepted and InitSdk returns
// the "device not supported" code (1008612) that the app's OAHelper handles, without calling
// the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20230202;

    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    private MdidSdkHelper() {
    }

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void setGlobalTimeout(long timeoutMs) {
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOaid, boolean getVaid,
                              boolean getAaid, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
