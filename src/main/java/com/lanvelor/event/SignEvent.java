package com.lanvelor.event;

/**
 * Posted under the tag "SignEvent" after the user's signature changed.
 */
public class SignEvent {

    private String signInfo;

    public String getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }
}
