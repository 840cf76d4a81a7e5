/*
 * Extends BaseBean with one data field. Its Data holds a list of MatchFriendRoomInfo and an
 * is_last_page flag, and nothing here computes either value.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchFriendRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchFriendListBean extends BaseBean {

    /**
     * data : {"is_last_page":false,"list":[]}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner class, so constructing one needs an enclosing MatchFriendListBean.
     */
    public class Data {
        /**
         * is_last_page : false
         * list : []
         */

        private boolean is_last_page;
        /**
         * Starts empty, so getList is non-null until setList passes something else, null included.
         */
        private List<MatchFriendRoomInfo> list = new ArrayList<>();

        public boolean isIs_last_page() {
            return is_last_page;
        }

        public void setIs_last_page(boolean is_last_page) {
            this.is_last_page = is_last_page;
        }

        public List<MatchFriendRoomInfo> getList() {
            return list;
        }

        public void setList(List<MatchFriendRoomInfo> list) {
            this.list = list;
        }
    }
}
