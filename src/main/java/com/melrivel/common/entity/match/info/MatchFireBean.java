/*
 * Response wrapper nesting one GirlGift record with a head image, a username and an integer
 * sum_score. GirlGift is a sibling nested class rather than a member of Data, so it is referenced
 * as MatchFireBean.GirlGift.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchFireBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private GirlGift girl_gift;

        public GirlGift getGirl_gift() {
            return girl_gift;
        }
    }

    public static class GirlGift {
        private String head_img;
        private int sum_score;
        private String username;

        public String getHead_img() {
            return head_img;
        }

        public int getSum_score() {
            return sum_score;
        }

        public String getUsername() {
            return username;
        }
    }
}
