/*
 * Marker with no fields besides TAG, its simple class name.
 */
package com.melrivel.common.event;

public class HomeActionRefreshEvent {
    public static final String TAG = HomeActionRefreshEvent.class.getSimpleName();
}
