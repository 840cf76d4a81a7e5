/*
 * No state at all; TAG is the simple class name.
 */
package com.melrivel.common.event;

public class IMConversionRefreshEvent {
    public static final String TAG = IMConversionRefreshEvent.class.getSimpleName();
}
