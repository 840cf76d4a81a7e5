/*
 * Event object whose only content is a string action, set after construction and null until then.
 */
package com.melrivel.common.event;

public class OpenMatchEvent {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
