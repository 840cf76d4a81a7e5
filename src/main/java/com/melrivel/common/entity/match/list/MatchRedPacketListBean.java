/*
 * Response extending BaseBean whose data holds a list of MatchRedPacketList items. getList returns
 * that list itself, or null when unset.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRedPacketList;
import java.util.List;

public class MatchRedPacketListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchRedPacketList> list;

        public List<MatchRedPacketList> getList() {
            return list;
        }
    }
}
