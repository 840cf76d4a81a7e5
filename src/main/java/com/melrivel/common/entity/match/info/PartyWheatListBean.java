/*
 * Response wrapper extending BaseBean whose data nests a room info holding one vedio_index string.
 * Reaching it takes getData().getRoom_info().getVedio_index(), and each level may be null.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class PartyWheatListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.RoomInfo room_info;

        public Data.RoomInfo getRoom_info() {
            return room_info;
        }

        public static class RoomInfo {
            private String vedio_index;

            public String getVedio_index() {
                return vedio_index;
            }
        }
    }
}
