/*
 * Marker event with no data beyond its TAG constant.
 */
package com.app.dynamic.event;

public class DynamicUpdateMsgEvent {

    public static final String TAG = "DynamicUpdateMsgEvent";
}
