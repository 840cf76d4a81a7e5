package com.lanvelor.event;

/**
 * Posted under the tag "WeiXinGetUserinfoEvent" when WeChat sign-in returns; the code is empty
 * when it failed or was cancelled.
 */
public class WeiXinGetUserinfoEvent {

    private String code;

    public String getCode() {
        return code;
    }
}
