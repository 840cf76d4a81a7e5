/*
 * Writes business and face-effect log lines to files through a LogSaveStrategy, and prunes old log
 * folders through a LogDeleteStrategy; both strategies belong to one lazily made instance. While
 * the storage write permission is missing, business log calls are held in a static in-memory list
 * with their times. The first business call after permission is seen writes that backlog before
 * its own entry. A granted permission is remembered, so the check is skipped from then on.
 */
package com.android.baselibrary.logger;

import android.Manifest;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.permisson.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输出日志
 */

public class AsyncBaseLogs {
    private LogSaveStrategy mLogSaveStrategy;
    private LogDeleteStrategy mLogDeleteStrategy;

    private boolean isHasPermisson = false;
    /**
     * Filled only while permission is missing and emptied by saveCacheLog; nothing limits its
     * size.
     */
    private static List<LogCacheData> cacheList = new ArrayList<>();
    /**
     * Marked volatile so the unlocked check in getInstance sees a fully built object.
     */
    private static volatile AsyncBaseLogs instance;

    /**
     * Both strategies are built here so later getters return the same objects.
     */
    private AsyncBaseLogs() {
        getLogDeleteStrategy();
        getLogSaveStrategy();
    }

    private LogSaveStrategy getLogSaveStrategy() {
        if (mLogSaveStrategy == null) {
            mLogSaveStrategy = new LogSaveStrategy();
        }
        return mLogSaveStrategy;
    }

    public LogDeleteStrategy getLogDeleteStrategy() {
        if (mLogDeleteStrategy == null) {
            mLogDeleteStrategy = new LogDeleteStrategy();
        }
        return mLogDeleteStrategy;
    }


    public static AsyncBaseLogs getInstance() {
        if (instance == null) {
            synchronized (AsyncBaseLogs.class) {
                if (instance == null) {
                    instance = new AsyncBaseLogs();
                }
            }
        }
        return instance;
    }

    /**
     * The nine week-based folders are pruned by the date in each file name. The crash and network
     * folders are pruned by each file's last-modified time.
     */
    public void removeWeeksLogs() {
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.LOGIN_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.MATCH_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.AUDIO_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.GIFT_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.ONETOONE_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.GROUP_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.SIGNAL_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.BUSINESS_LOG_PATH);
        getLogDeleteStrategy().delBeForeWeeksLogs(LogBaseInfo.FACEU_LOG_PATH);

        getLogDeleteStrategy().delBeForeOtherLogs(LogBaseInfo.CRASH_LOG_PATH);
        getLogDeleteStrategy().delBeForeOtherLogs(LogBaseInfo.NETWORK_LOG_PATH);
    }

    /**
     * Only a granted result is cached; a denied check runs again on every later call.
     */
    private static boolean hasPermission() {
        if (getInstance().isHasPermisson) {
            return true;
        } else {
            if (PermissionUtils.checkPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getInstance().isHasPermisson = true;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 日志收集
     */
    public static synchronized <T> void makeLog(Class<T> mClass, String event) {
        // The backlog is written first, so queued entries reach the file ahead of this one. A null
        // class is recorded as "nullclass".
        if (hasPermission()) {
            saveCacheLog();
            if (mClass != null) {
                getInstance().getLogSaveStrategy().saveLog(LogBaseInfo.BUSINESS_LOG_PATH, "business_speed", mClass.getName(), event, null);
            } else {
                getInstance().getLogSaveStrategy().saveLog(LogBaseInfo.BUSINESS_LOG_PATH, "business_speed", "nullclass", event, null);
            }
        } else {
            if (mClass != null) {
                // The creation time is kept so that the entry, when flushed later, carries when it
                // happened rather than when it was written.
                LogCacheData data = new LogCacheData(mClass.getName(), event, null, System.currentTimeMillis());
                cacheList.add(data);
            } else {
                LogCacheData data = new LogCacheData("nullclass", event, null, System.currentTimeMillis());
                cacheList.add(data);
            }
        }
    }

    public static synchronized <T> void makeLog(Class<T> mClass, String event, String params) {
        // Same path as the two-argument version, with params passed through to the file line or
        // the cache entry.
        if (hasPermission()) {
            saveCacheLog();
            if (mClass != null) {
                getInstance().getLogSaveStrategy().saveLog(LogBaseInfo.BUSINESS_LOG_PATH, "business_speed", mClass.getName(), event, params);
            } else {
                getInstance().getLogSaveStrategy().saveLog(LogBaseInfo.BUSINESS_LOG_PATH, "business_speed", "nullclass", event, params);
            }
        } else {
            if (mClass != null) {
                LogCacheData data = new LogCacheData(mClass.getName(), event, params, System.currentTimeMillis());
                cacheList.add(data);
            } else {
                LogCacheData data = new LogCacheData("nullclass", event, params, System.currentTimeMillis());
                cacheList.add(data);
            }
        }
    }

    public static <T> void makeELog(Class<T> mClass, String event) {
    }


    public static void makeELog(String event) {
    }

    public static void makeAppStartLog(String event) {

    }

    public static synchronized <T> void faceuMakeLog(Class<T> mClass, String event, String tag, String params) {
        // Face-effect logs are never cached, so this call is dropped while permission is missing.
        // A null or empty tag falls back to "faceu".
        if (hasPermission()) {
            if (!TextUtils.isEmpty(tag)) {
                getInstance().getLogSaveStrategy().saveLog(LogBaseInfo.FACEU_LOG_PATH, "faceu_speed", tag, event, params);
            } else {
                getInstance().getLogSaveStrategy().saveLog(LogBaseInfo.FACEU_LOG_PATH, "faceu_speed", "faceu", event, params);
            }
        }
    }

    /**
     * Runs only from within the synchronized makeLog methods, so those methods never change the
     * list during this loop.
     */
    private static void saveCacheLog() {
        if (cacheList != null && cacheList.size() > 0) {
            for (int i = 0; i < cacheList.size(); i++) {
                // Passes the stored time as the first argument and tags the entry "business", not
                // the "business_speed" used for live entries.
                getInstance().getLogSaveStrategy().saveLog(cacheList.get(i).getTime(), LogBaseInfo.BUSINESS_LOG_PATH, "business", cacheList.get(i).getClassName(), cacheList.get(i).getEvent(), cacheList.get(i).getParams());
            }
            // The list is emptied after all entries are written, so each queued entry is saved
            // once.
            cacheList.clear();
        }
    }

}
