package com.melrivel.common.entity.match.info;

public class MatchChannelAction {
    private int actionType;
    private String content;
    private int userId;

    public int getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public int getUserId() {
        return userId;
    }
}
