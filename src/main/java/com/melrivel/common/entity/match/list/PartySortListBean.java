/*
 * Ranking response extending BaseBean with a total_rank list of MatchSortBean rows and a total
 * score. The total is a long here, while each row's sum_score is an int.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchSortBean;
import java.util.List;

public class PartySortListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchSortBean> total_rank;
        private long total_score;

        public List<MatchSortBean> getTotal_rank() {
            return total_rank;
        }

        public long getTotal_score() {
            return total_score;
        }
    }
}
