/*
 * Holds two long values, serviceTime and time, each settable. Only time has a getter, so it is the
 * only value readable from this class.
 */
package com.melrivel.common.entity.match.info;

public class MatchExclusiveTimeMsgBean {
    private long serviceTime;
    private long time;

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
