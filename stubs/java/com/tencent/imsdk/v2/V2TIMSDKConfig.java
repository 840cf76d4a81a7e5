// Stand-in for the Tencent IM SDK (V2) init configuration.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
