/*
 * Scores emulator signs and reports the raw values to an optional callback. readSysProperty reads
 * properties through CommandUtil, asks PackageManager about features and SensorManager about a
 * light sensor, adds one per sign and returns true from three on; up to eight can count.
 */
package com.android.baselibrary.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

/**
 * Guesses from system properties and hardware whether the app runs in an emulator. Each sign
 * counts one: no baseband, an emulator board/platform/hardware name, no camera flash, no
 * Bluetooth, no light sensor, the qemu kernel flag. Three or more mean an emulator.
 */
public class EmulatorCheckUtil {

    /**
     * The holder class loads only on the first getSingleInstance call, and class initialisation
     * makes that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();
    }

    public static EmulatorCheckUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EmulatorCheckUtil() {
    }

    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        CommandUtil command = CommandUtil.getSingleInstance();
        int suspect = 0;
        String baseBand = command.getProperty("gsm.version.baseband");
        if (TextUtils.isEmpty(baseBand)) {
            suspect++;
        }
        String board = command.getProperty("ro.product.board");
        // TextUtils.isEmpty counts both null and empty values, so a missing property scores here.
        if (TextUtils.isEmpty(board) || board.contains("android") || board.contains("goldfish")) {
            suspect++;
        }
        String platform = command.getProperty("ro.board.platform");
        if (TextUtils.isEmpty(platform) || platform.contains("android")) {
            suspect++;
        }
        String hardware = command.getProperty("ro.hardware");
        // Only null counts as missing here; an empty string passes every contains test and scores
        // nothing. ttvm and nox are matched case-insensitively, the other names as written.
        if (hardware == null || hardware.toLowerCase().contains("ttvm") || hardware.toLowerCase().contains("nox")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
            suspect++;
        }
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            suspect++;
        }
        if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            suspect++;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            suspect++;
        }
        if ("1".equals(command.getProperty("ro.kernel.qemu"))) {
            suspect++;
        }
        // The summary goes out whether or not the device is judged an emulator.
        if (callback != null) {
            callback.findEmulator("baseband:" + baseBand + " board:" + board + " platform:" + platform
                    + " hardware:" + hardware + " suspect:" + suspect);
        }
        // Example: no baseband, no flash and no light sensor give 3, so true; any two signs alone
        // give false.
        return suspect >= 3;
    }
}
