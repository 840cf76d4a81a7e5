/*
 * Serializable offer for a first recharge. It holds a title, one recharge id per payment channel,
 * a list of rewards and a selection flag. Each value is stored and returned as given.
 */
package com.android.baselibrary.bean.recharge.first;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirstRechargeInfo implements Serializable {
    private String title;//标题
    /**
     * The three ids are independent fields; an id that is never set reads 0.
     */
    private int alipay_recharge_id;//支付宝充值id
    private int wechat_recharge_id;//微信充值id
    private int qq_recharge_id;//QQ钱包充值id
    /**
     * Starts empty rather than null, but setReward can replace it with null. getReward returns
     * this same list, so callers that change it change the offer.
     */
    private List<FirstRechargeReward> reward = new ArrayList<FirstRechargeReward>();
    /**
     * Not transient, so the flag is serialized along with the offer data.
     */
    private boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getAlipay_recharge_id() {
        return alipay_recharge_id;
    }

    public void setAlipay_recharge_id(int alipay_recharge_id) {
        this.alipay_recharge_id = alipay_recharge_id;
    }

    public int getWechat_recharge_id() {
        return wechat_recharge_id;
    }

    public void setWechat_recharge_id(int wechat_recharge_id) {
        this.wechat_recharge_id = wechat_recharge_id;
    }

    public int getQq_recharge_id() {
        return qq_recharge_id;
    }

    public void setQq_recharge_id(int qq_recharge_id) {
        this.qq_recharge_id = qq_recharge_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FirstRechargeReward> getReward() {
        return reward;
    }

    public void setReward(List<FirstRechargeReward> reward) {
        this.reward = reward;
    }
}
