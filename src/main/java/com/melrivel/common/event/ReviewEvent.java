/*
 * Carries no fields; its type alone, with TAG, is the message.
 */
package com.melrivel.common.event;

public class ReviewEvent {

    public static final String TAG = ReviewEvent.class.getSimpleName();
}
