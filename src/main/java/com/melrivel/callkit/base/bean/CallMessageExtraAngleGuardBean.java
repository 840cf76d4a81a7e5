/*
 * Mutable data holder for a call-message extra: a MatchAngleGiftInfo reward, a URL string, a
 * message string and the sender's name, id and type. Each accessor reads or writes one field
 * directly, with no checks and no copying.
 */
package com.melrivel.callkit.base.bean;

import com.melrivel.common.entity.match.info.MatchAngleGiftInfo;

public class CallMessageExtraAngleGuardBean {


    /**
     angel_url 天使头像
     angel_msg 天使描述
     angel_reward 天使奖励礼物
     */
    private MatchAngleGiftInfo angel_reward;
    private String angel_url;
    private String angel_msg;
    /**
     * The from_* fields stay unset until their setters run: from_name remains null and both ints
     * remain 0, so a 0 cannot be told apart from a missing value.
     */
    private String from_name;
    private int from_id;
    private int from_type;


    public MatchAngleGiftInfo getAngel_reward() {
        return angel_reward;
    }

    public void setAngel_reward(MatchAngleGiftInfo angel_reward) {
        this.angel_reward = angel_reward;
    }

    public String getAngel_url() {
        return angel_url;
    }

    public void setAngel_url(String angel_url) {
        this.angel_url = angel_url;
    }

    public String getAngel_msg() {
        return angel_msg;
    }

    public void setAngel_msg(String angel_msg) {
        this.angel_msg = angel_msg;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }
}
