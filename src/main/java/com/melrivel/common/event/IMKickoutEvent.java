/*
 * Empty marker type apart from the TAG name constant.
 */
package com.melrivel.common.event;

public class IMKickoutEvent {

    public static final String TAG = IMKickoutEvent.class.getSimpleName();

}
