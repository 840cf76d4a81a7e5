/*
 * Central constants for the call library: message keys, numeric id prefixes, log directory and
 * file names, and SDK ids, some of them reassignable at run time.
 */
package com.melrivel.calllib.config;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.AppUtils;

public class CallConfig {
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
    public static final String BUSY_LINE = "BUSY_LINE";
    public static final String CHANNEL_MODE = "CHANNEL_MODE";
    public static final String REFUSE = "REFUSE";
    public static final String PERMISSON_REFUSE = "PERMISSON_REFUSE";
    /**
     * The same numbers that CallIdUtils uses as two-digit prefixes for integer ids.
     */
    public static final int USER_10 = 10;
    public static final int GIRL_11 = 11;
    public static final int GIRL_12 = 12;
    /**
     * Computed when the class initializes, which reading this field or any non-constant field here
     * triggers, so the BaseApplication instance must exist by then.
     */
    public static final String DIRPATH = "/" + AppUtils.getAppName(BaseApplication.getInstance()) + "agoraLog";
    public static final String ENGINE_LOGNAME = "agora_log.txt";
    public static final String TRTC_ENGINE_LOGNAME = "trtc_log.txt";
    public static final String RTM_LOGNAME = "rtm_log.txt";
    public static final String RTM_HISTORY_LOGNAME = "rtm_log_1.txt";

    //声网engine 多日志标记
    public static final String ENGINE_HISTORY_LOGNAME = "agora_log_1.txt";
    public static final String ENGINE_HISTORY_LOGNAME_TAG = "agora_log_";

    public static final String RTM_LOCAL_LOGNAME = "rtm_local_log.txt";
    public static final String RTM_LOCAL_HISTORY_LOGNAME = "rtm_local_log_1.txt";

    //声网APPID
    public static final String AGORA_APPID = "YOUR_AGORA_APP_ID";
    //腾讯视频的app id
    public static final int TX_SDK_APPID = 0;
    //腾讯视频的key
    public static int TX_APPID = 0;
    //腾讯视频的bixid
    public static int TX_BIZID = 0;
    //腾讯语音APPID
    public static final int TX_SPEECH_APPID = 0;
    /**
     * Not final, unlike most ids here, so code can assign it at run time.
     */
    public static int TX_CHANNELNAME_INT = 0;
    public static final int SYSTEM_60 = 60; //系统人的id
}
