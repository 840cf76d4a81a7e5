/*
 * Response payload holding a channel name and a nested room record with an id, a name and two
 * integer flags, auto_invite_user and auto_onvedio. Every field is read-only through getters and
 * starts as null or 0. Callers must check getData() and getRoom() for null before reading nested
 * values.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchCreatBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String channel_name;
        private Data.Room room;

        public String getChannel_name() {
            return channel_name;
        }

        public Data.Room getRoom() {
            return room;
        }

        public static class Room {
            private int auto_invite_user;
            private int auto_onvedio;
            private int id;
            private String name;

            public int getAuto_invite_user() {
                return auto_invite_user;
            }

            public int getAuto_onvedio() {
                return auto_onvedio;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
