/*
 * Response wrapper carrying one integer, countdown_ss. With no setters, the value stays 0 and
 * getData() stays null until the fields are filled.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchCrossApplyBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int countdown_ss;

        public int getCountdown_ss() {
            return countdown_ss;
        }
    }
}
