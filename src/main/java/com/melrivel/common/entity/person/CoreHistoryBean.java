/*
 * Read-only history entry with a creation time as text, a message, a score and two int codes,
 * score_type and type.
 */
package com.melrivel.common.entity.person;

public class CoreHistoryBean {
    private String create_time;
    private String msg;
    private int score;
    private int score_type;
    private int type;

    public String getCreate_time() {
        return create_time;
    }

    public String getMsg() {
        return msg;
    }

    public int getScore() {
        return score;
    }

    public int getScore_type() {
        return score_type;
    }

    public int getType() {
        return type;
    }
}
