/*
 * Read-only ranking row holding a user's age, avatar URL text, nickname, province and summed
 * score. Nothing here assigns the fields, so unset ones keep Java defaults.
 */
package com.melrivel.common.entity.match.info;

public class MatchSortBean {
    private int age;
    private String headimgurl;
    private String nickname;
    private String province;
    private int sum_score;

    public int getAge() {
        return age;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public int getSum_score() {
        return sum_score;
    }
}
