/*
 * Response wrapper whose only payload is an integer balance. getData() is null and getBalance() is
 * 0 until the field is filled.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchCreatOrderBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int balance;

        public int getBalance() {
            return balance;
        }
    }
}
