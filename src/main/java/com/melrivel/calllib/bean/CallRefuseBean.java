package com.melrivel.calllib.bean;

/**
 * Why an invitation was refused (BUSY_LINE, REFUSE, PERMISSON_REFUSE), sent as JSON in the refusal.
 */
public class CallRefuseBean {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
