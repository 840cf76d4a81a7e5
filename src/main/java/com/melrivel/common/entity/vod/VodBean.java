/*
 * Response holder for a short-video feed. data.list holds VodInfo entries, and each entry joins a
 * video id and URL with a DtoBean profile, a CoverRoom pair room and a RoomInfo from the dynamic
 * package. Unlike most of the beans here, VodInfo lets callers replace its profile and rooms, and
 * DtoBean lets them change focusStatus. A list held in memory can therefore be updated after a
 * follow action without fetching again. The video id and URL stay read-only.
 */
package com.melrivel.common.entity.vod;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import java.util.List;

public class VodBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * CoverRoom is shared by name across entries. It holds creator id, room id, name, an int type
     * and an ExtInfo naming the channel and the host.
     */
    public static class CoverRoom {
        private int create_id;
        private CoverRoom.ExtInfo ext_info;
        private int id;
        private String name;
        private int type;

        public int getCreate_id() {
            return create_id;
        }

        public CoverRoom.ExtInfo getExt_info() {
            return ext_info;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        /**
         * Unlike the room ExtInfo types in the profile beans, this one also carries the host's
         * name and head image.
         */
        public static class ExtInfo {
            private String channel_name;
            private String hostHeadImg;
            private String hostName;

            public String getChannel_name() {
                return channel_name;
            }

            public String getHostHeadImg() {
                return hostHeadImg;
            }

            public String getHostName() {
                return hostName;
            }
        }
    }

    public static class Data {
        /**
         * list is null when the response has no list; callers need a check before iterating.
         */
        private List<VodInfo> list;

        public List<VodInfo> getList() {
            return list;
        }
    }

    /**
     * DtoBean is the profile shown on a video: age, height, marital text, name, province, head
     * image, and the int type, typeId and focusStatus.
     */
    public static class DtoBean {
        private int age;
        private int focusStatus;
        private String headImg;
        private int height;
        private String maritalStr;
        private String name;
        private String province;
        private int type;
        private int typeId;

        public int getAge() {
            return age;
        }

        public int getFocusStatus() {
            return focusStatus;
        }

        /**
         * The only setter in DtoBean. It lets a caller flip the follow state of an entry already
         * shown without replacing the entry.
         */
        public void setFocusStatus(int focusStatus) {
            this.focusStatus = focusStatus;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getHeight() {
            return height;
        }

        public String getMaritalStr() {
            return maritalStr;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }
    }

    /**
     * VodInfo is one feed entry. vod_id and vod_url are fixed once filled, while dto, pair_room
     * and room_info can be replaced.
     */
    public static class VodInfo {
        private DtoBean dto;
        private CoverRoom pair_room;
        /**
         * room_info reuses DynamicBean.RoomInfo, so any change to that type also changes what this
         * field holds.
         */
        private DynamicBean.RoomInfo room_info;
        private int vod_id;
        private String vod_url;

        public DtoBean getDto() {
            return dto;
        }

        public void setDto(DtoBean dto) {
            this.dto = dto;
        }

        public CoverRoom getPair_room() {
            return pair_room;
        }

        public void setPair_room(CoverRoom pair_room) {
            this.pair_room = pair_room;
        }

        public DynamicBean.RoomInfo getRoom_info() {
            return room_info;
        }

        public void setRoom_info(DynamicBean.RoomInfo room_info) {
            this.room_info = room_info;
        }

        public int getVod_id() {
            return vod_id;
        }

        public String getVod_url() {
            return vod_url;
        }
    }
}
