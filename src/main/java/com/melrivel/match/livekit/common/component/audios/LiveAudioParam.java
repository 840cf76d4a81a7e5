/*
 * Carries the id of the view the audio block sits below; createComponent reads it for its BELOW
 * layout rule.
 */
package com.melrivel.match.livekit.common.component.audios;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveAudioParam extends LiveBaseParam {

    private int belowId;

    public LiveAudioParam(int id){
        belowId = id;
    }

    public int getBelowId() {
        return belowId;
    }
}
