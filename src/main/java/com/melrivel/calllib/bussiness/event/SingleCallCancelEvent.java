/*
 * Declares only a TAG string equal to the class's own name.
 */
package com.melrivel.calllib.bussiness.event;

public class SingleCallCancelEvent {
    public static final String TAG = "SingleCallCancelEvent";
}
