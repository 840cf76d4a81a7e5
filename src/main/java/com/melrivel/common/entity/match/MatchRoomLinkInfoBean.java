/*
 * Holds a nested Data with two long room ids and an int countdown, each read and written through
 * its own accessor. All three read 0 until set, so callers cannot tell an unset id from an id of 0
 * without other data.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchRoomLinkInfoBean extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private long from_room_id;
        private long link_room_id;
        /**
         * countdown_ss is a plain int with no range check; a negative or zero value is stored as
         * given.
         */
        private int countdown_ss;

        public long getFrom_room_id() {
            return from_room_id;
        }

        public void setFrom_room_id(long from_room_id) {
            this.from_room_id = from_room_id;
        }

        public long getLink_room_id() {
            return link_room_id;
        }

        public void setLink_room_id(long link_room_id) {
            this.link_room_id = link_room_id;
        }

        public int getCountdown_ss() {
            return countdown_ss;
        }

        public void setCountdown_ss(int countdown_ss) {
            this.countdown_ss = countdown_ss;
        }
    }
}
