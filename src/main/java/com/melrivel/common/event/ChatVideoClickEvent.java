/*
 * Stateless event type; TAG equals its simple class name string.
 */
package com.melrivel.common.event;

public class ChatVideoClickEvent {
    public static final String TAG = ChatVideoClickEvent.class.getSimpleName();
}
