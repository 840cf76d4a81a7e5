/*
 * Declares the callback for a guard's hidden state changing.
 */
package com.melrivel.match.livekit.mode.audio.presenter.guard;

/**
 * Implemented by LiveAudioGuardImp.
 */
public interface LiveAudioGuardProtocol {

    /**
     * 更新守护隐身状态
     */
    void onUpdateGuardHidden(String guardId,  boolean isHidden);

}
