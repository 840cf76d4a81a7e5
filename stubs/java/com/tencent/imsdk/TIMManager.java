// Stand-in for the Tencent IM SDK's older entry point, of which the app only reads the log folder
// (V2TIMManager.initSDK sets it under the app's files folder; there is no native log here).
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final TIMSdkConfig sdkConfig = new TIMSdkConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
