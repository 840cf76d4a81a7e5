/*
 * Abstract base with empty Agora and TRTC capture callbacks, so a subclass overrides only the
 * engine it uses.
 */
package com.melrivel.calllib.bussiness.listener;

import com.tencent.trtc.TRTCCloudDef;

import io.agora.rtc.AudioFrame;

public abstract  class IAudioFrameListener  {

    public void onCaptureAudioAgoraFrame(AudioFrame audioFrame)
    {

    }

    public void onCaptureAudioFrame( TRTCCloudDef.TRTCAudioFrame audioFrame)
    {

    }


}
