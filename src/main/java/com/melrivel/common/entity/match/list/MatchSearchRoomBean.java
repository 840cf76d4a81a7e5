/*
 * Search result response extending BaseBean. Its data carries one list of SearchUserBean people
 * and three lists of MatchRoomInfo rooms: room_list, vedio_room_list and voice_room_list. Each
 * list is independent and any of them may be null, so callers check each one separately.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import java.util.List;

public class MatchSearchRoomBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * This is the only SearchUserBean list; the other three share MatchRoomInfo.
         */
        private List<SearchUserBean> dto_list;
        private List<MatchRoomInfo> room_list;
        private List<MatchRoomInfo> vedio_room_list;
        private List<MatchRoomInfo> voice_room_list;

        public List<SearchUserBean> getDto_list() {
            return dto_list;
        }

        public List<MatchRoomInfo> getRoom_list() {
            return room_list;
        }

        public List<MatchRoomInfo> getVedio_room_list() {
            return vedio_room_list;
        }

        public List<MatchRoomInfo> getVoice_room_list() {
            return voice_room_list;
        }
    }

    /**
     * A search hit with age, avatar, info text, name and two ints, type and typeId, all read-only.
     */
    public static class SearchUserBean {
        private int age;
        private String headImg;
        private String info;
        private String name;
        private int type;
        private int typeId;

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
