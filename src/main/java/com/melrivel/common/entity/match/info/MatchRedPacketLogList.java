/*
 * Pairs a MatchNewUserBean and a MatchRedPacketLog with an is_best flag for one log entry; both
 * references are null until set.
 */
package com.melrivel.common.entity.match.info;

public class MatchRedPacketLogList {

    private MatchNewUserBean dto;
    private MatchRedPacketLog log;
    /**
     * is_best defaults to false, and its getter is named isIs_best because the field name already
     * begins with is.
     */
    private boolean is_best;

    public boolean isIs_best() {
        return is_best;
    }

    public void setIs_best(boolean is_best) {
        this.is_best = is_best;
    }

    public MatchRedPacketLog getLog() {
        return log;
    }

    public void setLog(MatchRedPacketLog log) {
        this.log = log;
    }

    public MatchNewUserBean getDto() {
        return dto;
    }

    public void setDto(MatchNewUserBean dto) {
        this.dto = dto;
    }
}
