/*
 * Holds a keep_day count, a status and a MatchGroupLevel, each behind plain accessors.
 */
package com.melrivel.common.entity.match.info;

public class MatchGroupInfo {
    private int keep_day;
    /**
     * status starts at 1, not 0, so a new instance reads 1 until setStatus is called; keep_day
     * starts at 0 and level at null.
     */
    private int status = 1;

    public int getKeep_day() {
        return keep_day;
    }

    public void setKeep_day(int keep_day) {
        this.keep_day = keep_day;
    }

    private MatchGroupLevel level;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MatchGroupLevel getLevel() {
        return level;
    }

    public void setLevel(MatchGroupLevel level) {
        this.level = level;
    }
}
