package com.melrivel.match.livekit.common.popview.ktv.bean;

import com.tencent.liteav.audio.TXAudioEffectManager;

/**
 * One KTV voice effect: its name, the RTC audio effect preset and the matching reverb type.
 */
public class MusicEffectModule {

    private String name;
    private int module;
    private TXAudioEffectManager.TXVoiceReverbType reverbType;

    public MusicEffectModule(String name, int module, TXAudioEffectManager.TXVoiceReverbType reverbType) {
        this.name = name;
        this.module = module;
        this.reverbType = reverbType;
    }

    public String getName() {
        return name;
    }

    public int getModule() {
        return module;
    }

    public TXAudioEffectManager.TXVoiceReverbType getReverbType() {
        return reverbType;
    }
}
