/*
 * Thin wrappers over android.util.Log at four levels, each formatting the message first.
 */
package com.faceunity.beautycontrolview.utils;

import android.util.Log;

/**
 * 美颜模块的日志; msg 带参数时按 String.format 格式化
 */
public class LogUtils {

    private static String format(String msg, Object... args) {
        // With no args the message is logged verbatim, so a literal % needs no escaping; with args
        // String.format applies, and a malformed pattern throws IllegalFormatException.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
