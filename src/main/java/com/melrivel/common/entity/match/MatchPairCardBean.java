/*
 * Response wrapper carrying pair_card as a string and pair_card_count as an integer. They are
 * separate fields, so nothing here ties the count to the string's content.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchPairCardBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pair_card;
        private int pair_card_count;

        public String getPair_card() {
            return pair_card;
        }

        public int getPair_card_count() {
            return pair_card_count;
        }
    }
}
