/*
 * Host callbacks from a single video call screen for hang-up, chat, skin, camera, gift, look state
 * and turn, plus a boolean connected-state query.
 */
package com.melrivel.callkit.module.video;

public interface ISingleVideoModule {

    void onVideoModuleSingleOnHangup();

    void onVideoModuleVideoChat();

    void onVideoModuleOpenSkin(int index);

    void onVideoModuleChangeCamera();

    void onVideoModuleSingleShowGift();

    void onVideoModuleClearLookState(boolean showMic);

    void onVideoModuleSingleShowTurn();

    boolean onVideoModuleConnected();

}
