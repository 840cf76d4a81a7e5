package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class HomeVipRewardBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int price;
        private int reward_type;

        public int getPrice() {
            return price;
        }

        public int getReward_type() {
            return reward_type;
        }
    }
}
