/*
 * Share earnings response extending BaseBean. Its data combines an Account with payout details and
 * a balance, a historys list of ListBean rows, a kefu string and two ints, onelevel and unauth.
 * Callers read the balance through getData().getAccount().getBalance(), where data and account may
 * each be null.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class ShareEarnBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Account account;
        private List<ListBean> historys;
        private String kefu;
        private int onelevel;
        private int unauth;

        public Data.Account getAccount() {
            return account;
        }

        public List<ListBean> getHistorys() {
            return historys;
        }

        public String getKefu() {
            return kefu;
        }

        public int getOnelevel() {
            return onelevel;
        }

        public int getUnauth() {
            return unauth;
        }

        public static class Account {
            private String ali_account;
            private String ali_name;
            /**
             * The balance is held as a double, so sums of balances can carry binary rounding
             * error.
             */
            private double balance;

            public String getAli_account() {
                return ali_account;
            }

            public String getAli_name() {
                return ali_name;
            }

            public double getBalance() {
                return balance;
            }
        }
    }

    public static class ListBean {
        /**
         * The amount is a string while the creation time is a long, unlike the text timestamps in
         * the other history beans.
         */
        private String amount;
        private long createTime;
        private String remark;

        public String getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
