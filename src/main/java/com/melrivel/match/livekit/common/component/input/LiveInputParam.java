/*
 * Immutable input component parameter recording whether the current user is the master, set once
 * at construction.
 */
package com.melrivel.match.livekit.common.component.input;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveInputParam extends LiveBaseParam {
    private boolean isMaster;

    public LiveInputParam(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public boolean isMaster() {
        return isMaster;
    }
}
