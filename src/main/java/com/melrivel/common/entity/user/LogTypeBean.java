/*
 * Plain holder of one int logtype with no BaseBean envelope. It has no setter, so a new instance
 * reads 0.
 */
package com.melrivel.common.entity.user;

public class LogTypeBean {
    private int logtype;

    public int getLogtype() {
        return logtype;
    }
}
