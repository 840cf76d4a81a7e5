/*
 * Enum of random outgoing-call states, each built with an int code from 0 to 5 that equals its
 * ordinal().
 */
package com.melrivel.callkit.base.enums;

public enum CallRandomOutGoingType {
     RAMDOM_SEND(0),
     RAMDOM_GOING(1),
     RAMDOM_ACEPT(2),
     RAMDOM_NO_SEND(3),
     RAMDOM_HANHUP(4),
     RAMDOM_WAIT_HANHUP(5);

    private int type;

    CallRandomOutGoingType(int type) {
        this.type=type;
    }
}
