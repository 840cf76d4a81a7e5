/*
 * Wraps a response whose Data carries a balance, VIP status, intimacy, sub score and message
 * price, all as ints.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class MessageBean extends BaseBean {



    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested class, so it needs no MessageBean instance.
     */
    public static class Data{
        private int balance;
        /**
         * vip_status and intimacy start at -1 while the other three start at 0, so a caller can
         * tell these two apart from a real zero when they were never set.
         */
        private int vip_status = -1;
        private int intimacy = -1;
        private int sub_score;
        private int msg_price;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        public int getSub_score() {
            return sub_score;
        }

        public void setSub_score(int sub_score) {
            this.sub_score = sub_score;
        }

        public int getMsg_price() {
            return msg_price;
        }

        public void setMsg_price(int msg_price) {
            this.msg_price = msg_price;
        }
    }
}
