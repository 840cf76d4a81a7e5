/*
 * Event whose type string is fixed at construction; with no setter, it never changes afterwards.
 */
package com.melrivel.common.event;

public class PermissionEvent {
    public static final String TAG = PermissionEvent.class.getSimpleName();

    private String type;

    public String getType() {
        return type;
    }

    public PermissionEvent(String type) {
        this.type = type;
    }


}
