package com.garsatix.manager.user;

/**
 * 用户类型: 普通用户 (0) 或 主播/代理 (1), 与登录数据的 type 对应
 */
public enum UserType {
    NOMAL_USER(0),
    MARK_USER(1);

    private final int type;

    UserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
