/*
 * Supplies the audio URL for InfoAudioBtn, a placeholder label shown until a length is known, and
 * an optional countdown hook.
 */
package com.garsatix.uikit.audio.view;

/**
 * 信息语音播放控件接口
 */
public abstract class InfoAudioBtnListener {

    /**
     * 语音的地址，不能为空，否则不播放
     */

    public abstract String voiceUrl();

    /**
     * 语音时长的文本
     */
    public String defaultText() {
        return "···";
    }

    /**
     * 定时器倒计时
     */
    public void onTimerCountDown(int currentPosition) {
    }
}
