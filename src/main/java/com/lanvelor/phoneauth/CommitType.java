/*
 * Kinds of submission, each with a fixed int code; valueOf(int) turns a code back into a constant.
 */
package com.lanvelor.phoneauth;

/**
 * 提交类型
 */
public enum CommitType {
    /**
     * 不提交
     */
    NONE(0),
    /**
     * 阿里登录
     */
    ALI(1),
    /**
     * 微信登录
     */
    WECHAT(2);

    private int value = 0;

    CommitType(int value) {
        this.value = value;
    }

    /**
     * Maps 1 to ALI and 2 to WECHAT; every other code, such as 0 or 7, yields NONE.
     */
    public static CommitType valueOf(int value) {
        switch (value) {
            case 1:
                return ALI;
            case 2:
                return WECHAT;
            default:
                return NONE;
        }
    }

    public int value() {
        return this.value;
    }
}
