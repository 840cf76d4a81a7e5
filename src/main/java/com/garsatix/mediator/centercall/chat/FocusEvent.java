/*
 * Marker event with no data, identified by a fixed TAG string.
 */
package com.garsatix.mediator.centercall.chat;

public class FocusEvent {
    public static final String TAG = "FocusEvent";

}
