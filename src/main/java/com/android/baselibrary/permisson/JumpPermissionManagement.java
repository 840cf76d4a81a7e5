package com.android.baselibrary.permisson;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants what the app asked for. Each tries the maker's
 * own page where it has one, then the app's details page.
 */
public class JumpPermissionManagement {

    private static boolean isMaker(String maker) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(maker);
    }

    private static boolean tryStart(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return false;
        }
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Intent appDetails(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }

    /**
     * The app's permission page: MIUI's permission editor on Xiaomi, else the app's details.
     */
    public static void GoToSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isMaker("Xiaomi")) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (tryStart(activity, intent, -1)) {
                return;
            }
        }
        if (!tryStart(activity, appDetails(activity), -1)) {
            tryStart(activity, new Intent(Settings.ACTION_SETTINGS), -1);
        }
    }

    /**
     * The "draw over other apps" page; the result comes back with requestCode.
     */
    public static void gotoDrawOverlays(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        if (!tryStart(activity, intent, requestCode)) {
            tryStart(activity, appDetails(activity), requestCode);
        }
    }

    /**
     * The "start in background" page: MIUI's permission editor, else the app's details.
     */
    public static void gotoBackGroundSetting(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        if (isMaker("Xiaomi")) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (tryStart(activity, intent, requestCode)) {
                return;
            }
        }
        tryStart(activity, appDetails(activity), requestCode);
    }

    /**
     * The maker's auto-start page where there is one, else the app's details.
     */
    public static void toToAutoStartSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (isMaker("Xiaomi")) {
            intent.setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else if (isMaker("vivo")) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        } else if (isMaker("OPPO")) {
            intent.setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp.StartupAppListActivity"));
        } else if (isMaker("HUAWEI")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        }
        if (intent.getComponent() == null || !tryStart(activity, intent, -1)) {
            tryStart(activity, appDetails(activity), -1);
        }
    }
}
