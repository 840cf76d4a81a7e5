/*
 * Three group states, each carrying a lowercase string code that getType returns unchanged.
 */
package com.garsatix.manager.im.datamanager.group.type;

public enum GroupStateType {
    MANAGER("manager"),
    MEMBER("member"),
    NOEXIST("noexist");

    private String type;

    GroupStateType(String s) {
        this.type = s;
    }

    public String getType() {
        return type;
    }
}
