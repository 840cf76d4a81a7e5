/*
 * Carries a withdrawal-state record in three levels: the outer bean holds Data, Data holds one
 * EarnStatus, and EarnStatus holds the status codes, a flag and a minimum. Every value is stored
 * exactly as given, with no checks.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class WalletStateBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null until set, so reading a flag through getData().getStatus() needs null checks at
         * both steps.
         */
        private EarnStatus status;

        public EarnStatus getStatus() {
            return status;
        }

        public void setStatus(EarnStatus status) {
            this.status = status;
        }
    }


    public static class EarnStatus {
        private int card_status;
        private int status;
        /**
         * Primitive boolean, so a value that is never set reads as false.
         */
        private boolean can_with_draw;
        /**
         * Kept as a String rather than a number, so any comparison against an amount needs the
         * caller to parse it first.
         */
        private String sum_min;

        public int getCard_status() {
            return card_status;
        }

        public void setCard_status(int card_status) {
            this.card_status = card_status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isCan_with_draw() {
            return can_with_draw;
        }

        public void setCan_with_draw(boolean can_with_draw) {
            this.can_with_draw = can_with_draw;
        }

        public String getSum_min() {
            return sum_min;
        }

        public void setSum_min(String sum_min) {
            this.sum_min = sum_min;
        }
    }

}
