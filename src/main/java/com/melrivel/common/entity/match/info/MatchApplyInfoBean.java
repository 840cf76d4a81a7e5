/*
 * Holds an applicant's profile under dto and VIP status under vip_info, which reuses
 * VipStatusBean.Data. Dto carries an app version, a head image, a name and two integer codes, type
 * and typeId. MatchApplyUser is a separate shape with age, head image, name and typeId. It is not
 * reachable through getDto() and has to be obtained on its own.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.person.VipStatusBean;

public class MatchApplyInfoBean {
    private Dto dto;
    private VipStatusBean.Data vip_info;

    public Dto getDto() {
        return dto;
    }

    public VipStatusBean.Data getVip_info() {
        return vip_info;
    }

    public static class Dto {
        private String appVersion;
        private String headImg;
        private String name;
        private int type;
        private int typeId;

        public String getAppVersion() {
            return appVersion;
        }

        public String getHeadImg() {
            return headImg;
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

    public static class MatchApplyUser {
        private int age;
        private String headImg;
        private String name;
        private int typeId;

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
