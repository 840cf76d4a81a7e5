/*
 * Mutable message tying a channel name, a user id, a wheat_user string and an integer sex to an
 * embedded MatchCrossInfo. All five fields have plain setters. setCrossInfo stores the given
 * reference as is, so later changes made through that MatchCrossInfo show up here too.
 */
package com.melrivel.common.entity.match.info;

public class MatchCrossMsgBean {
    private String channel_name;
    private MatchCrossInfo crossInfo;
    private int sex;
    private String user_id;
    private String wheat_user;

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public MatchCrossInfo getCrossInfo() {
        return crossInfo;
    }

    public void setCrossInfo(MatchCrossInfo crossInfo) {
        this.crossInfo = crossInfo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWheat_user() {
        return wheat_user;
    }

    public void setWheat_user(String wheat_user) {
        this.wheat_user = wheat_user;
    }
}
