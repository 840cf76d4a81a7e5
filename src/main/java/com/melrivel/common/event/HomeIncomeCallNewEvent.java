/*
 * Event object pairing an ActiveGirlBean with an int type. Both are set through setters after
 * construction, and either may still be null or 0 when read.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.call.ActiveGirlBean;

public class HomeIncomeCallNewEvent {
    private ActiveGirlBean activeGirl;
    private int type;

    public ActiveGirlBean getActiveGirl() {
        return activeGirl;
    }

    public void setActiveGirl(ActiveGirlBean activeGirl) {
        this.activeGirl = activeGirl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
