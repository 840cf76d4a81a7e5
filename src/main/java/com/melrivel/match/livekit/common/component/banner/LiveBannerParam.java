/*
 * Carries the anchor view ids and the party role the banner component uses for placement.
 */
package com.melrivel.match.livekit.common.component.banner;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

/**
 * 匹配界面公告栏的展示参数
 */
public class LiveBannerParam extends LiveBaseParam {
    /**
     * The view the strip sits below in match, exclusive and party master layouts.
     */
    private int belowId;
    private boolean isMaster;
    /**
     * Used only for party members who are not the master.
     */
    private int navBarViewId;

    public LiveBannerParam(int belowId,int navBarViewId,boolean isMaster) {
        this.belowId = belowId;
        this.isMaster = isMaster;
        this.navBarViewId = navBarViewId;
    }

    public int getBelowId() {
        return belowId;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public int getNavBarViewId() {
        return navBarViewId;
    }
}
