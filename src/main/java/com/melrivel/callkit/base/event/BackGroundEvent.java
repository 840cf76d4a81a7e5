/*
 * Marker event with no instance state, only a TAG string constant.
 */
package com.melrivel.callkit.base.event;

public class BackGroundEvent {
    public static final String TAG = "BackGroundEvent";

}
