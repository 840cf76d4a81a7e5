/*
 * Marker event with no data beyond its TAG constant.
 */
package com.app.dynamic.event;

public class DynamicCreateSendEvent {
    public static final String TAG = "DynamicCreateSendEvent";
}
