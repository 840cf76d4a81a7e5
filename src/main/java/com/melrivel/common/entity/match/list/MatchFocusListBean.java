/*
 * Response extending BaseBean whose data holds jsonList, a list of MatchFocusRoomBean entries
 * returned as stored, or null when unset.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchFocusListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchFocusRoomBean> jsonList;

        public List<MatchFocusRoomBean> getJsonList() {
            return jsonList;
        }
    }
}
