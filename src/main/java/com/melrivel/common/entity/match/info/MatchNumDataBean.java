/*
 * Carries count data on top of BaseBean. The outer bean holds a Data, which in turn holds apply
 * and join counts, two head image strings and a RoomData. RoomData has its own apply, join and
 * on_vedio counts. All counts are ints that read 0 until set, and no accessor checks or derives a
 * value.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchNumDataBean extends BaseBean{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so creating one needs an enclosing MatchNumDataBean, as
     * in outer.new Data(); its constructor takes that enclosing instance as a hidden argument.
     */
    public class Data {
        private int apply_girl;
        private int join_girl;
        private int apply_user;
        private int join_user;
        /**
         * room_data stays null until set, so calling getRoom_data().getApply_count() on a fresh
         * Data throws a NullPointerException.
         */
        private RoomData room_data;
        private String apply_user_headimg;
        private String apply_girl_headimg;

        public RoomData getRoom_data() {
            return room_data;
        }

        public void setRoom_data(RoomData room_data) {
            this.room_data = room_data;
        }

        public int getApply_girl() {
            return apply_girl;
        }

        public void setApply_girl(int apply_girl) {
            this.apply_girl = apply_girl;
        }

        public int getJoin_girl() {
            return join_girl;
        }

        public void setJoin_girl(int join_girl) {
            this.join_girl = join_girl;
        }

        public int getApply_user() {
            return apply_user;
        }

        public void setApply_user(int apply_user) {
            this.apply_user = apply_user;
        }

        public int getJoin_user() {
            return join_user;
        }

        public void setJoin_user(int join_user) {
            this.join_user = join_user;
        }

        public String getApply_user_headimg() {
            return apply_user_headimg;
        }

        /**
         * The parameter name differs from the field, but the value is stored in
         * apply_user_headimg; setApply_girl_headimg works the same way for apply_girl_headimg.
         */
        public void setApply_user_headimg(String user_headimg) {
            this.apply_user_headimg = user_headimg;
        }

        public String getApply_girl_headimg() {
            return apply_girl_headimg;
        }

        public void setApply_girl_headimg(String girl_headimg) {
            this.apply_girl_headimg = girl_headimg;
        }
    }
    /**
     * RoomData is also inner and non-static, so it too needs an enclosing MatchNumDataBean
     * instance, even though Data is the class that refers to it.
     */
    public class RoomData{
        private int apply_count;
        /**
         * Each count is independent, and nothing keeps join_count at or below apply_count.
         */
        private int join_count;
        private int on_vedio_count;

        public int getApply_count() {
            return apply_count;
        }

        public void setApply_count(int apply_count) {
            this.apply_count = apply_count;
        }

        public int getJoin_count() {
            return join_count;
        }

        public void setJoin_count(int join_count) {
            this.join_count = join_count;
        }

        public int getOn_vedio_count() {
            return on_vedio_count;
        }

        public void setOn_vedio_count(int on_vedio_count) {
            this.on_vedio_count = on_vedio_count;
        }
    }
}
