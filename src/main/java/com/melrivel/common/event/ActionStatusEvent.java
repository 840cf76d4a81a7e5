/*
 * Stateless marker event; TAG is derived from the simple class name.
 */
package com.melrivel.common.event;

public class ActionStatusEvent {

    public static final String TAG = ActionStatusEvent.class.getSimpleName();
}
