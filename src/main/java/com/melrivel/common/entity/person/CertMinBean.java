/*
 * Response extending BaseBean whose data holds two int minute counts, current_min and need_min,
 * both 0 when unset.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class CertMinBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int current_min;
        private int need_min;

        public int getCurrent_min() {
            return current_min;
        }

        public int getNeed_min() {
            return need_min;
        }
    }
}
