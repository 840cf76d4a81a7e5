/*
 * Serializable holder for login-related user data: two UserBean references, an int type, several
 * flags and an audit image string, all exposed through plain accessors.
 */
package com.melrivel.common.entity.user;

import java.io.Serializable;

/**
 * Serializing an instance also writes user and girl, so UserBean must be serializable whenever
 * either is non-null.
 */
public class DataBean implements Serializable {

    private UserBean user;
    private UserBean girl;

    private int type;
    private boolean isfirst;
    private boolean isbindWechat;
    private String auditImage;
    /**
     * The explicit false matches the default, and it stays false unless the setter changes it.
     */
    private boolean go_pair_room=false;

    public String getAuditImage() {
        return auditImage;
    }

    public void setAuditImage(String auditImage) {
        this.auditImage = auditImage;
    }

    public boolean getIsbindWechat() {
        return isbindWechat;
    }

    public void setIsbindWechat(boolean isbindWechat) {
        this.isbindWechat = isbindWechat;
    }

    public boolean getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getGirl() {
        return girl;
    }

    public void setGirl(UserBean girl) {
        this.girl = girl;
    }

    public boolean isGo_pair_room() {
        return go_pair_room;
    }

    public void setGo_pair_room(boolean go_pair_room) {
        this.go_pair_room = go_pair_room;
    }
}
