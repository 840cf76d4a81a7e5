/*
 * Holds the placement and role inputs that the screen component reads when it creates its views:
 * the view id to sit below, the top margin, and the isMaster flag, which hides the apply views.
 */
package com.melrivel.match.livekit.common.component.screen;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveScreenParam extends LiveBaseParam {

    private int belowId;
    private int topMargin;
    private boolean isMaster;

    public LiveScreenParam(int belowId, int topMargin, boolean isMaster) {
        this.belowId = belowId;
        this.topMargin = topMargin;
        this.isMaster = isMaster;
    }

    public int getBelowId() {
        return belowId;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public boolean isMaster() {
        return isMaster;
    }
}
