/*
 * Read-only record of a from_msg and a to_msg string with a long id, which can hold ids beyond the
 * int range.
 */
package com.melrivel.common.entity.im;

public class ReplyMsg {
    private String from_msg;
    private long id;
    private String to_msg;

    public String getFrom_msg() {
        return from_msg;
    }

    public long getId() {
        return id;
    }

    public String getTo_msg() {
        return to_msg;
    }
}
