package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipInfoBean;

public class HomeVipRewardBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** The VIP offer: its price entry, as the VIP page lists them. */
        private VipInfoBean.Prices price;
        private int reward_type;

        public VipInfoBean.Prices getPrice() {
            return price;
        }

        public int getReward_type() {
            return reward_type;
        }
    }
}
