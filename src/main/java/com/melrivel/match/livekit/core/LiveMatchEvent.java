/*
 * Holds a single MatchMessageBean through a getter and setter, with a public TAG constant naming
 * the class.
 */
package com.melrivel.match.livekit.core;

import com.melrivel.match.livebean.MatchMessageBean;

public class LiveMatchEvent {
    public static final String TAG = "LiveMatchEvent";

    private MatchMessageBean matchMessageBean;

    public MatchMessageBean getMatchMessageBean() {
        return matchMessageBean;
    }

    public void setMatchMessageBean(MatchMessageBean matchMessageBean) {
        this.matchMessageBean = matchMessageBean;
    }
}
