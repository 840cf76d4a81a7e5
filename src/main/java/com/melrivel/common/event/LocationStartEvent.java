/*
 * Empty signal event; TAG holds the result of getSimpleName.
 */
package com.melrivel.common.event;

public class LocationStartEvent {

    public static final String TAG = LocationStartEvent.class.getSimpleName();

}
