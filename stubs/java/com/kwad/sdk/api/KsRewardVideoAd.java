// Stand-in for the second ad SDK's KsRewardVideoAd (com.kwad.sdk.api). The stand-in load manager
// never fills one. The play options that the app passes to showRewardVideoAd are always null.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {

    int getMaterialType();

    int getInteractionType();

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, Object playOptions);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int currentStep, int totalStep);
    }
}
