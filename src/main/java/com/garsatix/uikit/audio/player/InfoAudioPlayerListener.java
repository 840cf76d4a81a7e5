package com.garsatix.uikit.audio.player;

/**
 * 播放回调
 */
public interface InfoAudioPlayerListener {
    /**
     * 获取完播放时长
     */
    public void onPlayGetDurationFinish();

    /**
     * 开始播放
     */
    void onPlayStart();

    /**
     * 暂停播放
     */
    void onPlayPause();

    /**
     * 播放完成
     */
    void onPlayStop();

    /**
     * 播放异常
     */
    void onPlayError();
}
