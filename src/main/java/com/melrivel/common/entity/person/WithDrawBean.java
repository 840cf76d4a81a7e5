/*
 * Response holder for a balance query whose data carries at_balance as a double and balance as a
 * float. There are no setters, so the values only arrive through direct field writes.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class WithDrawBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double at_balance;
        private float balance;

        public double getAt_balance() {
            return at_balance;
        }

        public float getBalance() {
            return balance;
        }
    }
}
