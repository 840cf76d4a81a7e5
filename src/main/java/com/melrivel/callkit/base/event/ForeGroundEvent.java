/*
 * Marker event with no instance state, only a TAG string constant.
 */
package com.melrivel.callkit.base.event;

public class ForeGroundEvent {
    public static final String TAG = "ForeGroundEvent";
}
