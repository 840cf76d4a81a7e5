/*
 * Marker event with no instance state, only a TAG string constant.
 */
package com.melrivel.callkit.base.event;

/**
 * 用户余额不足
 */
public class CallNoBalanceEvent {
    public static final String TAG = "CallNoBalanceEvent";
}
