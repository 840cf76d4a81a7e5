package com.melrivel.recharge.event;

import com.melrivel.common.pay.PayStateInstance;

/**
 * Posted with the tag "PayEvent" when a payment comes back. type 0 is a successful payment; state
 * is the pay flow that was running (RECHARGE, GROUP, RECHARGE_EXCLUSIVE ...), taken from
 * PayStateInstance when the event is made.
 */
public class PayEvent {

    private int type;

    private String state = PayStateInstance.getInstance().getState();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }
}
