/*
 * Reply for the first-recharge offer; data holds the banner image, the offer entries as
 * FirstRechargeInfo and an ordered list of strings.
 */
package com.android.baselibrary.bean.recharge.first;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-recharge offer: its banner, the amounts with their rewards and the pay channels.
 */
public class FirstRechargeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String banner_img;
        private List<FirstRechargeInfo> pay_info = new ArrayList<>();
        /**
         * Kept as the server's list of strings in its order; nothing here checks them against any
         * channel.
         */
        private List<String> pay_order = new ArrayList<>();

        public String getBanner_img() {
            return banner_img;
        }

        public List<FirstRechargeInfo> getPay_info() {
            return pay_info;
        }

        public List<String> getPay_order() {
            return pay_order;
        }
    }
}
