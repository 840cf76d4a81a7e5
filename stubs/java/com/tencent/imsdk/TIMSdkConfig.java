// Stand-in for the Tencent IM SDK's older configuration, of which the app reads the log folder.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private String logPath = "";

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }
}
