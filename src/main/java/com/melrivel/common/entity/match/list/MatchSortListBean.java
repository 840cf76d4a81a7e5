/*
 * Ranking response extending BaseBean whose data holds a sort_list of MatchSortBean rows and an
 * int sum_score. userId sits beside data, not inside it, and is the one field with a setter.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchSortBean;
import java.util.List;

public class MatchSortListBean extends BaseBean {
    private Data data;
    private String userId;

    public Data getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class Data {
        private List<MatchSortBean> sort_list;
        private int sum_score;

        public List<MatchSortBean> getSort_list() {
            return sort_list;
        }

        public int getSum_score() {
            return sum_score;
        }
    }
}
