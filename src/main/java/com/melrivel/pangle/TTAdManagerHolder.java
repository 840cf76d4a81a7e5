/*
 * Starts TTAdSdk at most once per process, guarded by a static flag, and hands out its
 * TTAdManager. get runs the init with the application instance if init has not run yet. doInit
 * sets the flag right after calling TTAdSdk.init, and a success callback goes on to
 * TTVideoManagerHolder.init.
 */
package com.melrivel.pangle;

import android.content.Context;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    /**
     * Set as soon as TTAdSdk.init is called, not when success is reported, so a failure is only
     * logged and never retried here.
     */
    private static boolean sInit;

    public static TTAdManager get(String appId) {
        // Falls back to the application instance so callers can skip init; the log still marks
        // that init came late.
        if (!sInit) {
            init(BaseApplication.getInstance(), appId);
            AsyncBaseLogs.makeLog(TTAdManagerHolder.class, "TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(final Context context, final String appId) {
        doInit(context, appId);
    }

    //穿山甲广告sdk的初始化操作
    private static void doInit(final Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "success: ");

                    //穿山甲转场视频初始化
                    TTVideoManagerHolder.init(context);
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            sInit = true;
        }
    }

    /**
     * Builds the SDK config from the caller's appId and the app_name string resource.
     */
    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getResources().getString(R.string.app_name))
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //是否开启调试日志
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .needClearTaskReset()
                .build();
    }

}
