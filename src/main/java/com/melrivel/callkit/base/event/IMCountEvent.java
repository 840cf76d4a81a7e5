package com.melrivel.callkit.base.event;

/**
 * Unread IM message count, posted under the tag "IMCountEvent".
 */
public class IMCountEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
