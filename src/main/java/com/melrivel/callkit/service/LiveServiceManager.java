/*
 * Starts and stops LivePlayerService for callers, using the title and notification id stored by
 * the setters. Both values are read only when startService builds the intent, so they must be set
 * before that call. On API 26 and above the service is started with startForegroundService, and a
 * failure is logged rather than thrown. On older versions plain startService is used. stopSerivce
 * sends a stop only when AppUtils reports the service as running.
 */
package com.melrivel.callkit.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppUtils;

public class LiveServiceManager {

    /**
     * Defaults to 1, the same id the service uses when no extras arrive.
     */
    private int notifyId = 1;

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    private String notificationTitle;

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void startService(Context mContext) {
        AsyncBaseLogs.makeELog("应用开启前台服务");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 在 Android 8.0 及以上通过 startForegroundService 启动新服务
            Intent intent = new Intent(mContext, LivePlayerService.class);
            // A null title is left out of the intent so the service falls back to its own default
            // text.
            if (notificationTitle != null) {
                intent.putExtra("title", notificationTitle);
            }
            intent.putExtra("notifyId", notifyId);
            // Exceptions here are logged, and the service simply does not start.
            try {
                mContext.startForegroundService(intent);
            } catch (Exception e) {
                AsyncBaseLogs.makeELog("startForegroundService failed: " + e);
            }
        } else {
            // 在 Android 8.0 以下通过 startService 启动
            Intent intent = new Intent(mContext, LivePlayerService.class);
            if (notificationTitle != null) {
                intent.putExtra("title", notificationTitle);
            }
            intent.putExtra("notifyId", notifyId);
            // Unlike the branch above, this call has no try block, so an exception from
            // startService reaches the caller.
            mContext.startService(intent);
        }

    }

    public void stopSerivce(Context mContext) {
        try {
            // The running check and the stop share one try block, so any exception from either is
            // printed instead of propagated.
            if (AppUtils.isStartService(mContext, LivePlayerService.class)) {
                AsyncBaseLogs.makeELog("应用关闭前台服务");
                Intent stopIntent = new Intent(mContext, LivePlayerService.class);
                mContext.stopService(stopIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
