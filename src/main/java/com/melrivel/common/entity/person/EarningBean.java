/*
 * Response bean for earnings: Data carries a double balance, the ali_account and ali_name strings,
 * and a history list of ListBean entries. Unlike most beans nearby, both nested types are static,
 * so they can be created without an EarningBean instance.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class EarningBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * balance is a double while history scores are floats; mixing them widens the float, and
         * binary floating point may not hold decimal amounts exactly.
         */
        private double balance;
        private String ali_account;
        private String ali_name;
        /**
         * Unlike the list fields in other beans here it has no initializer, so it is null until
         * setHistorys runs; check it before iterating.
         */
        private List<ListBean> historys;

        public String getAli_account() {
            return ali_account;
        }

        public void setAli_account(String ali_account) {
            this.ali_account = ali_account;
        }

        public String getAli_name() {
            return ali_name;
        }

        public void setAli_name(String ali_name) {
            this.ali_name = ali_name;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public List<ListBean> getHistorys() {
            return historys;
        }

        public void setHistorys(List<ListBean> historys) {
            this.historys = historys;
        }

    }

    /**
     * Only ListBean implements Serializable, so a single history entry can be serialized on its
     * own while Data does not declare it.
     */
    public static class ListBean implements Serializable {

        private int id;
        private float score;
        private String create_time;
        /**
         * girl_id and user_id are ints here, whereas CertificationBean.Card keeps girlId and
         * userId as Strings.
         */
        private int girl_id;
        private int user_id;
        /**
         * msg is free-form text with no format enforced, and create_time is also kept as plain
         * text.
         */
        private String msg;

        public int getId() {
            return id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public float getScore() {
            return score;
        }

        public int getGirl_id() {
            return girl_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getMsg() {
            return msg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGirl_id(int girl_id) {
            this.girl_id = girl_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
