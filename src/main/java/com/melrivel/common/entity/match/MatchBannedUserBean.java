/*
 * Holds a list of BlackBean entries, each a black_id and an int black_type, under
 * getData().getBlack(). This BlackBean is nested here and differs from
 * com.melrivel.common.entity.home.BlackBean, so imports must name the right one.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchBannedUserBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class BlackBean {
        private int black_id;
        private int black_type;

        public int getBlack_id() {
            return black_id;
        }

        public int getBlack_type() {
            return black_type;
        }
    }

    public static class Data {
        private List<BlackBean> black;

        public List<BlackBean> getBlack() {
            return black;
        }
    }
}
