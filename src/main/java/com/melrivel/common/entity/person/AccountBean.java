/*
 * Response extending BaseBean whose data holds two strings, ali_account and ali_name, with getters
 * only and each null when never filled.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class AccountBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ali_account;
        private String ali_name;

        public String getAli_account() {
            return ali_account;
        }

        public String getAli_name() {
            return ali_name;
        }
    }
}
