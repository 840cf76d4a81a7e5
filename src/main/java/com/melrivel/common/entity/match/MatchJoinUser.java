/*
 * Holds one head image string for a joining user, null until the field is filled.
 */
package com.melrivel.common.entity.match;

public class MatchJoinUser {
    private String head_img;

    public String getHead_img() {
        return head_img;
    }
}
