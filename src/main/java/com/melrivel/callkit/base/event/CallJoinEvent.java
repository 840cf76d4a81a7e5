/*
 * Marker event with no instance state; only its TAG constant identifies it.
 */
package com.melrivel.callkit.base.event;

public class CallJoinEvent {
    public static final String TAG = "CallJoinEvent";
}
