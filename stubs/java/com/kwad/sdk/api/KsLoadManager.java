// Stand-in for the second ad SDK's KsLoadManager (com.kwad.sdk.api): the load call and its
// listener as the app uses them. KsAdSDK hands out the stand-in implementation.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }
}
