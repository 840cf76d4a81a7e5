package com.lanvelor.wxapi;

/**
 * Remembers which flow sent the last WeChat request ("LOGIN" from the login screens and the
 * one-tap page), so the WeChat result can be handed back to the flow that asked for it.
 */
public class WxStateInstance {

    private static final WxStateInstance INSTANCE = new WxStateInstance();

    private String state = "";

    private WxStateInstance() {
    }

    public static WxStateInstance getInstance() {
        return INSTANCE;
    }

    public void setState(String state) {
        this.state = state == null ? "" : state;
    }
}
