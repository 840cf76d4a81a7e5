/*
 * Event with a TAG and one flag, isRefreshTop, which stays false until it is set.
 */
package com.app.dynamic.event;

public class DynamicEvent {
    public static final String TAG = "DynamicEvent";
    private boolean isRefreshTop;

    public boolean getIsRefreshTop() {
        return isRefreshTop;
    }

    public void setIsRefreshTop(boolean refreshTop) {
        isRefreshTop = refreshTop;
    }
}
