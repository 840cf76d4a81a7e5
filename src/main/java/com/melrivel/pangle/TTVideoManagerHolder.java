/*
 * Keeps a static flag for the video SDK setup that TTAdManagerHolder calls once the ad SDK
 * succeeds; init forwards to initVideoSdk.
 */
package com.melrivel.pangle;

import android.content.Context;

public class TTVideoManagerHolder {

    private static final String TAG = "TTVideoManagerHolder";

    private static boolean sInit;


    public static boolean isInit() {
        return sInit;
    }

    private static int lastRoomIndex;
    /**
     * 视频 sdk 的初始化
     */
    public static void init(Context context) {
        initVideoSdk(context);
    }

    private static void initVideoSdk(final Context context) {
    }
}
