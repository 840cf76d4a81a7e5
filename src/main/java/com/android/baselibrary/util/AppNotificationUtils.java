/*
 * The check methods read the app-wide switch first and, from Android 8.0, each listed channel; the
 * goto methods build a settings intent and hand it to start, which falls back to the app's details
 * page when the intent can't be opened. Channel settings open only when the channel exists, so a
 * deleted or unknown id still lands on the app's notification page.
 */
package com.android.baselibrary.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.android.baselibrary.bean.NotificationBean;

import java.util.List;

/**
 * Whether the user lets the app notify, and the system pages to change it.
 */
public class AppNotificationUtils {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Notifications allowed, and none of the given channels that exist turned off.
     */
    public static boolean checkNotificationChannel(Context context, List<NotificationBean> channels) {
        if (!areNotificationsEnabled(context)) {
            return false;
        }
        // Before 8.0 there are no channels, and a null list gives none to check, so the app-wide
        // switch decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channels == null) {
            return true;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            // Without the service the channels can't be read, so the app-wide result stands.
            return true;
        }
        for (NotificationBean bean : channels) {
            NotificationChannel channel = nm.getNotificationChannel(bean.getChannelId());
            // A channel not created yet (null) does not count as off; only one with importance
            // NONE fails the check.
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The app's notification settings.
     */
    public static void gotoNotificationSet(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    /**
     * The settings of one channel; an empty id (or one the system doesn't know) opens the app's
     * notification settings.
     */
    public static void gotoNotificationSetByChannel(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            gotoNotificationSet(context);
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || nm.getNotificationChannel(channelId) == null) {
            gotoNotificationSet(context);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs a new task, or startActivity
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When the settings page can't be opened, the app's details page is tried; a failure
            // there is dropped.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
            } catch (Exception ignored) {
            }
        }
    }
}
