/*
 * Read-only record of one red packet entry: creation time as text, package id, and score.
 */
package com.melrivel.common.entity.match.info;

public class MatchRedPacketLog {
    private String create_time;
    private int package_id;
    private int score;

    public String getCreate_time() {
        return create_time;
    }

    public int getPackage_id() {
        return package_id;
    }

    public int getScore() {
        return score;
    }
}
