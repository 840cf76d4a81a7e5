/*
 * Response extending BaseBean whose data wraps a list of MatchBlockInfo items, exposed as the same
 * list object that is stored.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchBlockInfo;
import java.util.List;

public class MatchListBlockBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchBlockInfo> list;

        public List<MatchBlockInfo> getList() {
            return list;
        }
    }
}
