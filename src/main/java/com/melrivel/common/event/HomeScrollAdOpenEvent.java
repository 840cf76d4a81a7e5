/*
 * Marker event with no payload; TAG comes from getSimpleName.
 */
package com.melrivel.common.event;

public class HomeScrollAdOpenEvent {

    public static final String TAG = HomeScrollAdOpenEvent.class.getSimpleName();
}
