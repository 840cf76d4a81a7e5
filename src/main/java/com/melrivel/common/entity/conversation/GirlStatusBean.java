/*
 * Wraps a response listing room status entries, one GirlInfoBean per entry, each with a girl id,
 * room id, room type, type, creator id and channel name; both nested classes are static, so they
 * can be built without an outer instance.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GirlStatusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Starts as an empty list, so the getter returns a list rather than null unless something
         * assigns null through the setter.
         */
        private List<GirlInfoBean> girl_status = new ArrayList<>();

        public List<GirlInfoBean> getGirl_status() {
            return girl_status;
        }

        public void setGirl_status(List<GirlInfoBean> girl_status) {
            this.girl_status = girl_status;
        }
    }

    public static class GirlInfoBean {
        /**
         * Channel name is the one string field; every id and type here is an int that reads 0 when
         * unset.
         */
        private String channel_name;
        private int create_id;
        private int room_id;
        private int type;
        private int room_type;
        private int girl_id;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public int getGirl_id() {
            return girl_id;
        }

        public void setGirl_id(int girl_id) {
            this.girl_id = girl_id;
        }
    }
}
