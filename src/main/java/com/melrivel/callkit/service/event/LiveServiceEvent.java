/*
 * Holds only a log tag string; the class declares no other members.
 */
package com.melrivel.callkit.service.event;

public class LiveServiceEvent {
    public static final String TAG = "LiveServiceEvent";

}
