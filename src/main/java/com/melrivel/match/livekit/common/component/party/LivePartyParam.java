/*
 * Holds one int, handed to the constructor as parentId and returned by getBelowId.
 */
package com.melrivel.match.livekit.common.component.party;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LivePartyParam extends LiveBaseParam {
    private int belowId;

    public LivePartyParam(int parentId) {
        this.belowId=parentId;
    }

    public int getBelowId() {
        return belowId;
    }
}
