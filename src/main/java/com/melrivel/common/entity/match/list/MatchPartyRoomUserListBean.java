/*
 * Party room user list response extending BaseBean whose data holds PartyRoomUser entries. Each
 * entry pairs an int status with a Dto of profile details. A caller reaches a name through
 * getData().getList(), then each entry's getDto().getName(), and any step can be null.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import java.util.List;

public class MatchPartyRoomUserListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PartyRoomUser> list;

        public List<PartyRoomUser> getList() {
            return list;
        }
    }

    public static class PartyRoomUser {
        private PartyRoomUser.Dto dto;
        /**
         * Status lives on the entry beside dto rather than inside it, so it can be read even when
         * dto is null.
         */
        private int status;

        public PartyRoomUser.Dto getDto() {
            return dto;
        }

        public int getStatus() {
            return status;
        }

        public static class Dto {
            private int age;
            private String headImg;
            private String name;
            private String province;
            private int type;
            private int typeId;
            /**
             * Reuses VipStatusBean's nested Data type, the same one MatchUserBean uses for its
             * vip_info.
             */
            private VipStatusBean.Data vip_info;

            public int getAge() {
                return age;
            }

            public String getHeadImg() {
                return headImg;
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

            public VipStatusBean.Data getVip_info() {
                return vip_info;
            }
        }
    }
}
