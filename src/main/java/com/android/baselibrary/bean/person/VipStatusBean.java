/*
 * Reply with a user's VIP state; data holds the int status and a Vip with the end date.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

/**
 * A user's VIP state: status 0 is a member.
 */
public class VipStatusBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int status;
        private Vip vip;

        public int getStatus() {
            return status;
        }

        public Vip getVip() {
            return vip;
        }
    }

    public static class Vip {

        /**
         * The end date stays a string as sent; nothing here parses or checks its format.
         */
        private String vip_end_date;

        public String getVip_end_date() {
            return vip_end_date;
        }
    }
}
