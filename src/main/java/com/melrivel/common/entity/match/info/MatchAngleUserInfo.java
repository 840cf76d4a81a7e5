/*
 * Mutable pair of a user id and an integer score, each with a plain getter and setter. score
 * starts at 0 and userId at null.
 */
package com.melrivel.common.entity.match.info;

public class MatchAngleUserInfo {
    private int score;
    private String userId;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
