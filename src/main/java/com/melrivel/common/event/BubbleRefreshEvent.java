/*
 * Event object holding a string id written through setId, its only method.
 */
package com.melrivel.common.event;

public class BubbleRefreshEvent {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
