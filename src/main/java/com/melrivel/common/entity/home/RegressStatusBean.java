/*
 * Holds one int, read as getData().getReward(); an unset reward reads as 0, the same as a stored
 * 0.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class RegressStatusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int reward;

        public int getReward() {
            return reward;
        }
    }
}
