/*
 * Holds logging settings: a size cap, the folder suffix for each kind of log, and device details
 * kept in a singleton. Each detail is fetched on first use and cached. A getter fetches again
 * whenever its cached value is still empty.
 */
package com.android.baselibrary.logger;

import android.os.Build;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.StringUtils;

/**
 * 日志配置信息
 */

public class LogBaseInfo {
    private static LogBaseInfo instance;
    private String versionName;
    private String systemVersion;
    private String models;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final int MAX_BYTES = 5 * 1024 * 1024; //最大store缓存空间
    /**
     * Each suffix is joined to the storage root and the local log folder to form a folder path, as
     * in LogDeleteStrategy.
     */
    public static final String CRASH_LOG_PATH = "/crashlog";   //异常日志
    public static final String NETWORK_LOG_PATH = "/txt"; //网络层日志

    public static final String BUSINESS_LOG_PATH = "/business";
    public static final String FACEU_LOG_PATH = "/faceu";

    /**
     * The deprecated folders are still pruned by AsyncBaseLogs.removeWeeksLogs.
     */
    @Deprecated
    public static final String LOGIN_LOG_PATH = "/login";   //启动&用户
    @Deprecated
    public static final String MATCH_LOG_PATH = "/match";   //匹配日志
    @Deprecated
    public static final String SIGNAL_LOG_PATH = "/signal";  //信令日志

    @Deprecated
    public static final String AUDIO_LOG_PATH = "/audio";    //音频层日志
    @Deprecated
    public static final String GIFT_LOG_PATH = "/gift";      //IM礼物层日志
    @Deprecated
    public static final String ONETOONE_LOG_PATH = "/one2one"; //IM 单聊日志
    @Deprecated
    public static final String GROUP_LOG_PATH = "/group";

    public static LogBaseInfo getInstance() {
        if (instance == null) {
            synchronized (LogBaseInfo.class) {
                if (instance == null) {
                    instance = new LogBaseInfo();
                }
            }
        }
        return instance;
    }

    public String getVersionName() {
        // Fetched again while empty, so an empty result from the application is retried on the
        // next call.
        if (StringUtils.isEmpty(versionName)) {
            versionName = BaseApplication.getInstance().getAppVersionName();
        }
        return versionName;
    }

    public String getSystemVersion() {
        if (StringUtils.isEmpty(systemVersion)) {
            systemVersion = BaseApplication.getSystemVersion();
        }
        return systemVersion;
    }

    public String getModels() {
        if (StringUtils.isEmpty(models)) {
            // Stores the device manufacturer, not the model name.
            models = Build.MANUFACTURER;
        }
        return models;
    }
}
