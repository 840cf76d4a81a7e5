/*
 * Response wrapper whose data holds an int balance, which reads 0 when never set.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class ExclusivePayBean extends BaseBean {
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
