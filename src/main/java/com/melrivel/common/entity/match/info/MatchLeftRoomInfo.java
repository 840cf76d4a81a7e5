/*
 * Entry with an integer id and an ExtInfo block holding a head image, a name, an info string and
 * an integer sex. ext_info is null when absent, so check it before calling its getters.
 */
package com.melrivel.common.entity.match.info;

public class MatchLeftRoomInfo {
    private ExtInfo ext_info;
    private int id;

    public ExtInfo getExt_info() {
        return ext_info;
    }

    public int getId() {
        return id;
    }

    public static class ExtInfo {
        private String headImg;
        private String info;
        private String name;
        private int sex;

        public String getHeadImg() {
            return headImg;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }
    }
}
