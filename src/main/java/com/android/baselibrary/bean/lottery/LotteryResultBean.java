package com.android.baselibrary.bean.lottery;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a lottery draw (or a fishing round): the prizes won, the balance and the luck count after it.
 */
public class LotteryResultBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<LotteryPrize> prizes = new ArrayList<>();
        private int balance;
        private int lucky_count;

        public List<LotteryPrize> getPrizes() {
            return prizes;
        }

        public int getBalance() {
            return balance;
        }

        public int getLucky_count() {
            return lucky_count;
        }
    }
}
