/*
 * Holds the state of one cross-room match: a time value that starts at 600, a cross token, the
 * applied MatchCrossMsgBean and an accept timestamp, all written and read by callers through plain
 * accessors. getLinkRoomId derives the other room's id from the stored bean.
 */
package com.melrivel.match.livekit.mode.video.context.manager;

import com.melrivel.common.entity.match.info.MatchCrossMsgBean;

public class LiveVideoMatchCrossManager {

    private int crossTime = 600; //时间
    private String matchCrossToken; //跨房间Token
    private MatchCrossMsgBean crossApplyInfo;

    /** 同意跨房时间 */
    private long acceptTime = 0;

    public int getCrossTime() {
        return crossTime;
    }

    public void setCrossTime(int crossTime) {
        this.crossTime = crossTime;
    }

    public String getMatchCrossToken() {
        return matchCrossToken;
    }

    public void setMatchCrossToken(String matchCrossToken) {
        this.matchCrossToken = matchCrossToken;
    }

    public MatchCrossMsgBean getCrossApplyInfo() {
        return crossApplyInfo;
    }

    public void setCrossApplyInfo(MatchCrossMsgBean crossApplyInfo) {
        this.crossApplyInfo = crossApplyInfo;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    /**
     * Returns the link room id if it is positive, else the from room id if that is positive, else
     * an empty string; for example link 0 and from 123 gives "123", and a null bean gives "".
     */
    public String getLinkRoomId(){

        if (getCrossApplyInfo() == null) {
            return "";
        }

        if (getCrossApplyInfo().getCrossInfo().getLink_room_id() > 0) {
            return getCrossApplyInfo().getCrossInfo().getLink_room_id() + "";
        }

        if (getCrossApplyInfo().getCrossInfo().getFrom_room_id() > 0) {
            return getCrossApplyInfo().getCrossInfo().getFrom_room_id() + "";
        }

        return "";
    }

}
