// Stand-in for the face-liveness SDK's MegLiveManager (com.megvii.meglive_sdk.manager), which no
// registry serves. There is no camera check here: preparing and detecting both end in failure
// through the callbacks, so no face check ever passes.
package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {

    private static final int FAILED = -1;
    private static final String FAILED_MSG = "face check not available";

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String bizToken;

    private MegLiveManager() {
    }

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void setManifestPack(Context context, String packageName) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public String getBuildInfo() {
        return "stand-in";
    }

    public void preDetect(Context context, String bizToken, String language, String host,
                          String modelPath, PreCallback callback) {
        this.bizToken = bizToken;
        callback.onPreStart();
        callback.onPreFinish(bizToken, FAILED, FAILED_MSG);
    }

    public void startDetect(DetectCallback callback) {
        callback.onDetectFinish(bizToken, FAILED, FAILED_MSG, null);
    }

    public void reset() {
        bizToken = null;
    }
}
