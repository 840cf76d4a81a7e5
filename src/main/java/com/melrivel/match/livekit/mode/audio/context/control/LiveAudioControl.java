/*
 * A control object for the audio mode that adds one Gson-named microphone-state flag to the base
 * control.
 */
package com.melrivel.match.livekit.mode.audio.context.control;

import com.google.gson.annotations.SerializedName;
import com.melrivel.match.livekit.mvp.context.control.LiveDataContextControl;

public class LiveAudioControl extends LiveDataContextControl{

    @SerializedName("isOpenAudio")
    public boolean isOpenAudio;     //是否处于开启麦克风状态
}
