/*
 * Event holding one HomeMatchBean. matchBean is null until setMatchBean is called, because the
 * only constructor takes no arguments.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.home.HomeMatchBean;

public class HomeRandomMatchEvent {

    public static final String TAG = HomeRandomMatchEvent.class.getSimpleName();
    private HomeMatchBean matchBean;

    public HomeMatchBean getMatchBean() {
        return matchBean;
    }

    public void setMatchBean(HomeMatchBean matchBean) {
        this.matchBean = matchBean;
    }
}
