/*
 * Callback with one method that receives a FishModel when a reward is reported.
 */
package com.garsatix.uikit.fish.listener;

import com.garsatix.uikit.fish.FishModel;

public interface FishRewardListener {
    void onRewardFish(FishModel fishModel);
}
