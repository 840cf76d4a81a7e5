// Stand-in for the ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): hands out a TTAdNative
// that never fills an ad; asks for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
