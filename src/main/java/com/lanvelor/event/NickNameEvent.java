package com.lanvelor.event;

/**
 * Posted under the tag "NickNameEvent" after the user's nickname changed.
 */
public class NickNameEvent {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
