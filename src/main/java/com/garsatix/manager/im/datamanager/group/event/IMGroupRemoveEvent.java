/*
 * Marker class whose only member is a TAG constant holding its class name.
 */
package com.garsatix.manager.im.datamanager.group.event;

public class IMGroupRemoveEvent {
    public static final String TAG = "IMGroupRemoveEvent";
}
