/*
 * Carries a MatchRoomInfo and a string named vedio under getData(); both are read-only and may be
 * null, since nothing here assigns them.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

public class HomeMatchBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MatchRoomInfo room;
        private String vedio;

        public MatchRoomInfo getRoom() {
            return room;
        }

        public String getVedio() {
            return vedio;
        }

        public static class Room {
        }
    }
}
