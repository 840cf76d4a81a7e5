/*
 * Reads device facts from system resources, secure settings, Build fields and a kernel file. The
 * methods hold no state and do not depend on each other. Where a value may be missing or
 * unreadable, a fallback is returned (0, empty text or "N/A") instead of failing.
 */
package com.android.baselibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    public static int getStatusBarHeight(Context context) {
        // The framework's status_bar_height dimension is looked up by name. An id of 0 means the
        // platform defines none, so 0 pixels is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The secure setting may come back null, so it is turned into an empty string and callers
        // can test it with isEmpty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Maker and model, e.g. "Google Pixel 6".
     */
    public static String getInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The highest CPU frequency that the kernel reports, or "N/A" where it can't be read.
     */
    public static String getMaxCpuFreq() {
        // Only cpu0's limit is read, and only the file's first line, trimmed. A missing file,
        // denied read or empty file all give "N/A".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            return line == null ? "N/A" : line.trim();
        } catch (Exception e) {
            return "N/A";
        }
    }
}
