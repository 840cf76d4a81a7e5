/*
 * Holds a single level end date kept as a string, so any date parsing is left to the caller.
 */
package com.melrivel.common.entity.match.info;

public class MatchGroupLevel {
    private String level_end_date;

    public String getLevel_end_date() {
        return level_end_date;
    }
}
