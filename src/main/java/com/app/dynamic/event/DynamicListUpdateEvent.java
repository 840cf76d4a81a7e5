package com.app.dynamic.event;

/**
 * Posted with the tag "DynamicListUpdateEvent" when a dynamic changed, so the lists and pages that
 * show it redraw. type 0: sent by the detail page; type 1: sent by the video page and its comment
 * panel, with action 0 for a comment added or deleted and 1 for a like changed.
 */
public class DynamicListUpdateEvent {

    private int type;
    private int action;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
