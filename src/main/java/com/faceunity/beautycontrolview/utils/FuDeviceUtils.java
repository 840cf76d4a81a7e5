/*
 * Reports the device model and sorts devices into three levels from total RAM, read through
 * ActivityManager, and the CPU core count from Runtime.
 */
package com.faceunity.beautycontrolview.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * 设备信息: 机型名和按内存、CPU 核数判断的设备等级
 */
public class FuDeviceUtils {
    public static final int DEVICE_LEVEL_LOW = 0;
    public static final int DEVICE_LEVEL_MID = 1;
    public static final int DEVICE_LEVEL_HIGH = 2;

    private static final long GB = 1024L * 1024L * 1024L;

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static int judgeDeviceLevel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without the service totalMem stays 0, so the result is DEVICE_LEVEL_LOW whatever the
        // core count.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        int cores = Runtime.getRuntime().availableProcessors();
        // Both limits must hold: 8 GB with 6 cores gives MID, 4 GB with 8 cores gives MID, and 2
        // GB with 8 cores gives LOW.
        if (info.totalMem >= 6 * GB && cores >= 8) {
            return DEVICE_LEVEL_HIGH;
        }
        if (info.totalMem >= 3 * GB && cores >= 4) {
            return DEVICE_LEVEL_MID;
        }
        return DEVICE_LEVEL_LOW;
    }
}
