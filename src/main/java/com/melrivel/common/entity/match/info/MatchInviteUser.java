/*
 * Mutable invite target: a user id plus a boolean is_vivo_push flag, both with plain setters. The
 * flag starts false and the id starts null.
 */
package com.melrivel.common.entity.match.info;

public class MatchInviteUser {
    private boolean is_vivo_push;
    private String userId;

    public boolean isIs_vivo_push() {
        return is_vivo_push;
    }

    public void setIs_vivo_push(boolean is_vivo_push) {
        this.is_vivo_push = is_vivo_push;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
