/*
 * Response wrapper with a single integer status. An unfilled status reads 0, and getData() returns
 * null until it is set.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchCanOnVideoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
