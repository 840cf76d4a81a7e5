package com.android.baselibrary.util;

import android.os.Build;

import com.android.baselibrary.BaseApplication;

/**
 * Texts of the error reports sent to the server or the crash service.
 */
public class AppLogUtils {

    /**
     * A message that could not be handled, with where it came from and the device it arrived on.
     */
    public static String getMatchLogMsg(String source, String message) {
        return "source:" + source
                + " | version:" + BaseApplication.getInstance().getAppVersionName()
                + " | system:" + Build.VERSION.RELEASE
                + " | device:" + Build.MANUFACTURER + " " + Build.MODEL
                + " | time:" + GetTimeUtil.getCurrentTime()
                + " | msg:" + message;
    }
}
