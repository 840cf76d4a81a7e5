/*
 * Pairs an end time, kept as an unparsed string, with a MatchNewUserBean; both stay null until
 * set, and the setters keep the reference they are given.
 */
package com.melrivel.common.entity.match.info;

public class MatchBlockInfo {
    private String end_time;
    private MatchNewUserBean info;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public MatchNewUserBean getInfo() {
        return info;
    }

    public void setInfo(MatchNewUserBean info) {
        this.info = info;
    }
}
