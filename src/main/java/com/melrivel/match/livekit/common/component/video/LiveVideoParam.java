/*
 * Adds one int, belowId, to the base component parameters; it is fixed at construction and
 * read-only afterwards.
 */
package com.melrivel.match.livekit.common.component.video;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveVideoParam extends LiveBaseParam {
    private int belowId;

    public LiveVideoParam(int belowId){
        this.belowId = belowId;
    }

    public int getBelowId() {
        return belowId;
    }
}
