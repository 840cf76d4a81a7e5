/*
 * Callbacks that SingleAudioModule passes on from the call screen's buttons: speaker switch,
 * hang-up, gift panel and prize wheel.
 */
package com.melrivel.callkit.module.audio;

import android.view.View;

public interface ISingleAudioModule {

    /**
     * 切换扬声器
     * @param view
     */
    void onAudioModuleChangeHandFree(View view);

    /**
     * 挂断
     */
    void onAudioModuleHangUp();

    /**
     * 发送礼物
     */
    void onAudioModuleShowGiftView();

    /**
     * 发生转盘抽奖
     */
    void onAudioModuleShowTurnView();

}
