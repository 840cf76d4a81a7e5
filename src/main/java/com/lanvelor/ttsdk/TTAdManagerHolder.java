/*
 * Starts the ad SDK once per process and hands out its manager afterwards. init builds a config
 * from the given app id and the app_name string resource, then calls TTAdSdk.init. The static flag
 * is set as soon as that call returns, and the success and fail callbacks only log. get is usable
 * only after init has run and throws otherwise.
 */
package com.lanvelor.ttsdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanvelor.R;

/**
 * 工具类
 */

public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    private static boolean sInit;

    /**
     * init must have been called first; if it has not, this throws a RuntimeException instead of
     * returning a manager.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }


    public static void init(Context context, String ttSdk) {
        doInit(context, ttSdk);
    }

    private static void doInit(Context context, String ttSdk) {
        // Once the flag is set, later init calls do nothing, so the first app id passed in is the
        // one that stays in effect.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, ttSdk), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG,"success: ");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG,"fail:  code = " + code + " msg = " + msg);
                }
            });

            sInit = true;
        }
        
    }

    /**
     * 头条SDK配置
     * @param context
     * @param ttSdk appId
     * @return TTAdConfig
     */
    private static TTAdConfig buildConfig(Context context, String ttSdk) {
        // The SDK receives the app id passed to init and a display name read from the app's string
        // resources.
        return new TTAdConfig.Builder()
                .appId(ttSdk)
                .appName(context.getResources().getString(R.string.app_name))
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //关闭调试日志
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .needClearTaskReset()
                .build();
    }
}
