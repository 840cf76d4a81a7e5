/*
 * Read-only action message: an integer actionType, a text content and the acting userId, each null
 * or 0 when unfilled.
 */
package com.melrivel.common.entity.match.info;

public class MatchChannelAction {
    private int actionType;
    private String content;
    private String userId;

    public int getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }
}
