/*
 * Carries, for the recommend component, the id of the view to lay it out below and whether the
 * image starts hidden (isMaster true).
 */
package com.melrivel.match.livekit.common.component.recommend;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveRecommendParam extends LiveBaseParam {

    private int belowId ;
    private boolean isMaster ;  //1:主播 0:用户

    public LiveRecommendParam(int belowId,boolean isMaster) {
        this.belowId = belowId;
        this.isMaster = isMaster;
    }

    public int getBelowId() {
        return belowId;
    }
    public boolean isMaster() {
        return isMaster;
    }
}
