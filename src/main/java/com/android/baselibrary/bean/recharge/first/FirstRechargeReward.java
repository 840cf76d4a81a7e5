/*
 * Serializable reward line for a first recharge: image, type code, amount and title, all stored as
 * given.
 */
package com.android.baselibrary.bean.recharge.first;

import java.io.Serializable;

public class FirstRechargeReward implements Serializable {
    private String reward_img;//礼物图片
    /**
     * The type codes are not checked, so any int is accepted and kept.
     */
    private int reward_type;//礼物类型 1:礼物 2:抽奖机会 3:头像框 4:皮肤
    /**
     * A plain int count; it is not tied to the type or checked for range.
     */
    private int reward;//数量
    private String reward_title;//昵称

    public String getReward_img() {
        return reward_img;
    }

    public void setReward_img(String reward_img) {
        this.reward_img = reward_img;
    }

    public String getReward_title() {
        return reward_title;
    }

    public void setReward_title(String reward_title) {
        this.reward_title = reward_title;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }
}
