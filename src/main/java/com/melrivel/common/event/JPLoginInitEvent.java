/*
 * Event object with one success flag. It has no setter or constructor argument, so a new instance
 * reports false.
 */
package com.melrivel.common.event;

public class JPLoginInitEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
