/*
 * Serializable holder of an avatar image string, a join id and a join type, exposed through
 * getters only.
 */
package com.melrivel.common.entity.match.info;

import java.io.Serializable;

public class MatchUserNewBean implements Serializable {
    private String headImg;
    private int join_id;
    private int join_type;

    public String getHeadImg() {
        return headImg;
    }

    public int getJoin_id() {
        return join_id;
    }

    public int getJoin_type() {
        return join_type;
    }
}
