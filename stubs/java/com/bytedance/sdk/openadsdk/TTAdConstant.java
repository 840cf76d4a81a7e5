// Stand-in for the ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk): the orientation and the
// show scenes that the app passes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    public enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
