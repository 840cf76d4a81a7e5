/*
 * Empty event type aside from the TAG constant.
 */
package com.melrivel.common.event;

public class RtmKickoutEvent {

    public static final String TAG = RtmKickoutEvent.class.getSimpleName();

}
