/*
 * Reply to a draw; the prizes reuse the turntable's PrizeInfo type, so a won prize has the same
 * fields as one on the wheel.
 */
package com.android.baselibrary.bean.turntable;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a draw: the prizes won, the luck counts after it and, when the draw was refused, why.
 */
public class TurnResultBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<TurnTableInfoBean.PrizeInfo> prizes = new ArrayList<>();
        private int lottery_hundred;
        private int lottery_thousand;
        /**
         * The only settable field here, so the caller can change the count in place after reading
         * the reply.
         */
        private int count;
        /**
         * Plain strings; this class does not check whether they are set.
         */
        private String txt01;
        private String txt02;

        public List<TurnTableInfoBean.PrizeInfo> getPrizes() {
            return prizes;
        }

        public int getLottery_hundred() {
            return lottery_hundred;
        }

        public int getLottery_thousand() {
            return lottery_thousand;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTxt01() {
            return txt01;
        }

        public String getTxt02() {
            return txt02;
        }
    }
}
