/*
 * Stores exposure and click report values in two separate private preferences files of the
 * application, one file for each pair of put and get methods. Each file is opened by name and read
 * or written through BaseSPUtils with the given key.
 */
package com.android.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BaseConstants;

/**
 * The exposure and click reports not yet uploaded, each in its own preferences file.
 */
public class ReportSPUtils {

    /**
     * The file is opened again on each call, but the system returns the same instance for the same
     * name, so this costs little.
     */
    private static SharedPreferences exposure() {
        return BaseApplication.getInstance().getSharedPreferences(BaseConstants.SP_EXPOSURE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences click() {
        return BaseApplication.getInstance().getSharedPreferences(BaseConstants.SP_CLICK_NAME, Context.MODE_PRIVATE);
    }

    public static void putExposure(String key, Object object) {
        BaseSPUtils.put(exposure(), key, object);
    }

    public static Object getExposure(String key, Object defaultObject) {
        return BaseSPUtils.get(exposure(), key, defaultObject);
    }

    public static void putClick(String key, Object object) {
        BaseSPUtils.put(click(), key, object);
    }

    public static Object getClick(String key, Object defaultObject) {
        return BaseSPUtils.get(click(), key, defaultObject);
    }
}
