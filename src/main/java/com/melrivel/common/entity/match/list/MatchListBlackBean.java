/*
 * Response extending BaseBean whose data holds a list of MatchNewUserBean entries. The list is
 * returned as the stored reference, or null when unset.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import java.util.List;

public class MatchListBlackBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchNewUserBean> list;

        public List<MatchNewUserBean> getList() {
            return list;
        }
    }
}
