/*
 * Starts KsAdSDK with a fixed config and stores the result in a static flag. getAdManager throws
 * RuntimeException until that flag is true, then returns the KsLoadManager. One static Fragment
 * slot is read by getVideoFragment and cleared by destroyVideoFragment.
 */
package com.melrivel.pangle.kuaishou;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.pangle.imp.TTVideoListener;

public class KSManagerHolder {
    private static boolean isInit = false;
    private static int lastRoomIndex;
    private static Fragment videoFragment;

    public static KsLoadManager getAdManager() {
        if (!isInit) {
            throw new RuntimeException("KSAdSdk is not init, please check.");
        }
        return KsAdSDK.getLoadManager();
    }

    public static void initSDK(Context context) {
        // Stores init's boolean result, so a failed init leaves getAdManager throwing.
        isInit = KsAdSDK.init(context, new SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .appName("示例应用")
                .showNotification(true) //是否显示下载通知栏
                .debug(false) // 是否开启sdk的调试模式，true开启
                .build());
        AsyncBaseLogs.makeELog(KSManagerHolder.class,"快手联盟初始化："+isInit);
    }


    /*获取视频转场广告*/
    public static Fragment getVideoFragment(TTVideoListener listener, BaseActivity activity) {
        return videoFragment;
    }

    /**销毁视频页面*/
    public static void destroyVideoFragment(Fragment f) {
        // Calls onDestroy on the held fragment if there is one, otherwise on f, which must then be
        // non-null; the slot is cleared either way.
        if (videoFragment != null) {
            videoFragment.onDestroy();
        } else {
            f.onDestroy();
        }
        videoFragment = null;
    }

    private static void initVideoSDK(TTVideoListener listener) {
    }
}
