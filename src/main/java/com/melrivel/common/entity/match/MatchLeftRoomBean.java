/*
 * Response wrapper holding a list of MatchLeftRoomInfo entries. getData() and getList() can each
 * be null, so check both before iterating the returned list.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchLeftRoomInfo;
import java.util.List;

public class MatchLeftRoomBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchLeftRoomInfo> list;

        public List<MatchLeftRoomInfo> getList() {
            return list;
        }
    }
}
