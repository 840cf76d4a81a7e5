/*
 * Empty event object that IMAppContext posts under TAG when a call recharge message arrives.
 */
package com.lanvelor.push.manager.rong.event;

public class CallRechargeMessageEvent {
    public static final String TAG = "CallRechargeMessageEvent";
}
