/*
 * Passthrough payload for a video pairing message; its extra holds the MatchMessageBean that the
 * transit activity routes.
 */
package com.lanvelor.push.activity.bean;

import com.melrivel.match.livebean.MatchMessageBean;

public class HMessageVideoPairBean extends HMessageBaseBean{

    private MatchMessageBean extra;

    public MatchMessageBean getExtra() {
        return extra;
    }

    public void setExtra(MatchMessageBean extra) {
        this.extra = extra;
    }
}
