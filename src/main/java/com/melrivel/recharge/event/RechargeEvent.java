/*
 * Holds only a constant tag string; the class has no other members.
 */
package com.melrivel.recharge.event;

public class RechargeEvent {
    public static final String TAG = "RechargeEvent";
}
