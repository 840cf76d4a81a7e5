/*
 * Carries a pop-up type string, such as POP_MAIN_MONEY, in a mutable field set and read through
 * its accessor pair.
 */
package com.garsatix.mediator.centercall;

public class MainPopViewEvent {

    public static final String TAG = "MainPopViewEvent";

    public static final String POP_MAIN_MONEY = "POP_MAIN_MONEY";
    private String popType;

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }
}
