package com.android.baselibrary.bean;

/**
 * The backend's reply envelope: code (200 is success; other codes name the failure), msg for the
 * user, and the server's clock (milliseconds). Replies with data extend it.
 */
public class BaseBean {

    private int code;
    private String msg;
    private long serverTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
