/*
 * Mutable holder filled through setters, not a constructor, so any field not set stays null, or 0
 * for userType.
 */
package com.android.baselibrary.bean.turntable;

/**
 * The user on the other side of the turntable (room or call).
 */
public class TurnRoomUserInfo {

    /**
     * The id is a string, so comparing users needs equals, not ==.
     */
    private String userId;
    private String userName;
    private String userHead;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
