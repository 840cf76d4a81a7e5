/*
 * Stateless marker event; TAG is its simple class name.
 */
package com.melrivel.common.event;

public class RemoveBlackEvent {
    public static final String TAG = RemoveBlackEvent.class.getSimpleName();
}
