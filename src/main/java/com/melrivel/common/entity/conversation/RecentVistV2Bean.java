/*
 * Paged response for a list of users. Data holds the user entries, a has_next_page flag and a
 * nested VIP block with a single integer status. Callers reach each part through getData(), and a
 * missing block or list comes back as null, so each level needs a check.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class RecentVistV2Bean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Reads false when the flag was never set, because a boolean field defaults to false.
         */
        private boolean has_next_page;
        private List<RecentVistUser> list;
        private Data.VipInfo vip_info;

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public List<RecentVistUser> getList() {
            return list;
        }

        public Data.VipInfo getVip_info() {
            return vip_info;
        }

        public static class VipInfo {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }

    public static class RecentVistUser {
        private int age;
        private String headImg;
        private String info;
        /**
         * Kept as a raw String; nothing here parses it into a time value.
         */
        private String modifyTime;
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

        public String getModifyTime() {
            return modifyTime;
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
