/*
 * Gathers the details of one room under getData(): a MatchRoomInfo, create_info as
 * MatchRoomInfoBean.CreatInfoBean, a GroupInfo, a report_url string and a ban_list of
 * MatchUserNewBean. Each part is read-only and separate, so one may be null while others are set.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchUserNewBean;
import java.util.List;

public class MatchAudioRoomDetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchUserNewBean> ban_list;
        /**
         * CreatInfoBean is nested in MatchRoomInfoBean, named here without an import because both
         * classes share this package.
         */
        private MatchRoomInfoBean.CreatInfoBean create_info;
        private GroupInfo group;
        private String report_url;
        private MatchRoomInfo room_info;

        public List<MatchUserNewBean> getBan_list() {
            return ban_list;
        }

        public MatchRoomInfoBean.CreatInfoBean getCreate_info() {
            return create_info;
        }

        public GroupInfo getGroup() {
            return group;
        }

        public String getReport_url() {
            return report_url;
        }

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public static class RoomInfo {
        }
    }
}
