/*
 * Payload-free event; TAG is computed from the class's simple name.
 */
package com.melrivel.common.event;

public class IntimacyTipEvent {
    public static final String TAG = IntimacyTipEvent.class.getSimpleName();
}
