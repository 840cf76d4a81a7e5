/*
 * Response wrapper whose data holds one MatchRoomInfo, room, from the match package; both data and
 * room may be null.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

public class ChatMatchBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MatchRoomInfo room;

        public MatchRoomInfo getRoom() {
            return room;
        }
    }
}
