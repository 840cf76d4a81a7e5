package com.android.baselibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.baselibrary.activity.ActivityStackManager;

import java.util.List;

/**
 * Facts about the app itself.
 */
public class AppUtils {

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label == null ? "" : label.toString();
    }

    /**
     * Whether a page of that class is the one in front: the top of the app's page stack, or where
     * the stack holds none, the system's top task.
     */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        Activity current = ActivityStackManager.getAppManager().currentActivity();
        if (current != null) {
            return current.getClass().getName().equals(cls.getName());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity.getClassName().equals(cls.getName());
    }

    /**
     * Whether a service of the app's of that class is running.
     */
    public static boolean isStartService(Context context, Class<?> service) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && info.service.getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
