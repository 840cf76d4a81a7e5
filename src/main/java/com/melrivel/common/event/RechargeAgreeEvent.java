/*
 * No payload; the class identity and TAG are all it has.
 */
package com.melrivel.common.event;

public class RechargeAgreeEvent {

    public static final String TAG = RechargeAgreeEvent.class.getSimpleName();
}
