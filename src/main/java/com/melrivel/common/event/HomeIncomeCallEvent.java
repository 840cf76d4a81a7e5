/*
 * Event carrying one ActiveGirlBean. It is built with the default constructor, so activeGirl is
 * null until setActiveGirl is called.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.call.ActiveGirlBean;

public class HomeIncomeCallEvent {

    public static final String TAG = HomeIncomeCallEvent.class.getSimpleName();
    private ActiveGirlBean activeGirl;

    public ActiveGirlBean getActiveGirl() {
        return activeGirl;
    }

    public void setActiveGirl(ActiveGirlBean activeGirl) {
        this.activeGirl = activeGirl;
    }
}
