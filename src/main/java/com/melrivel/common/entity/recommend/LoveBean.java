/*
 * Response holder for a list of recommended people: data.list holds LoveInfo entries. Each entry
 * pairs a small profile (age, head image, name, province) with an int guess_type and a
 * MatchRoomInfo from the match package. With no setters, an absent list stays null, and callers of
 * getList must allow for that.
 */
package com.melrivel.common.entity.recommend;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import java.util.List;

public class LoveBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LoveInfo> list;

        public List<LoveInfo> getList() {
            return list;
        }
    }

    /**
     * One list entry. dto is the profile shown, and room_info reuses the match package's room type
     * rather than defining its own.
     */
    public static class LoveInfo {
        private LoveInfo.Dto dto;
        /**
         * guess_type is a bare int; this class gives no names for its values.
         */
        private int guess_type;
        private MatchRoomInfo room_info;

        public LoveInfo.Dto getDto() {
            return dto;
        }

        public int getGuess_type() {
            return guess_type;
        }

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public static class Dto {
            private int age;
            private String headImg;
            private String name;
            private String province;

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
        }
    }
}
