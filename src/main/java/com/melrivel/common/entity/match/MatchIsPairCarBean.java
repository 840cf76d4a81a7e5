/*
 * Response wrapper whose payload is a single integer type. Callers must null-check getData(), and
 * an unfilled type reads as 0.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchIsPairCarBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int type;

        public int getType() {
            return type;
        }
    }
}
