package com.android.baselibrary.widget.statusbar;

import android.os.Build;
import android.text.TextUtils;

import com.android.baselibrary.emulator.CommandUtil;

/**
 * Which maker's system the app runs on, for the status bar settings each one takes.
 */
public class OSUtils {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(CommandUtil.getSingleInstance().getProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
