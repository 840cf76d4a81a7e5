/*
 * Response wrapper returning two integers, balance and reward_score, kept as separate fields. Both
 * read 0, and getData() returns null, until the fields are filled.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchRedPacketOpenBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int balance;
        private int reward_score;

        public int getBalance() {
            return balance;
        }

        public int getReward_score() {
            return reward_score;
        }
    }
}
