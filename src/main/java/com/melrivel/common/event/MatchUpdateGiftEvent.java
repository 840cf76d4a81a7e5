/*
 * Marker event without fields; TAG holds the simple class name.
 */
package com.melrivel.common.event;

public class MatchUpdateGiftEvent {

    public static final String TAG = MatchUpdateGiftEvent.class.getSimpleName();
}
