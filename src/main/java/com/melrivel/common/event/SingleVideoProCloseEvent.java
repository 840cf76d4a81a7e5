/*
 * Marker event that holds only its simple-name TAG constant.
 */
package com.melrivel.common.event;

public class SingleVideoProCloseEvent {

    public static final String TAG = SingleVideoProCloseEvent.class.getSimpleName();
}
