/*
 * Response wrapper for a waiting-video state. Its Serializable Data holds two user records (user
 * and girl), status codes, price and blacklist values, a channel name, a follow flag, messages and
 * a list of dynamic posts. The bean only stores values and interprets none of the status codes.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.UserListDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaitVideoStateBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class marked Serializable. Java serialization succeeds only if the field types
     * it stores, such as UserListDataBean, WaitVideoFront and DynamicBean.ListData, are
     * serializable too; otherwise writing throws NotSerializableException.
     */
    public static class Data implements Serializable {
        /**
         * user and girl share the UserListDataBean type, so which person each holds depends only
         * on the field used.
         */
        private UserListDataBean user;
        private WaitVideoFront wait_video_front;
        /**
         * Both wait status fields are plain ints with no constants defined here; they default to
         * 0.
         */
        private int wait_user_status;
        private int black;
        private int price;
        private int wait_girl_status;
        /**
         * The channel name stays null until set, so callers joining a room must check it.
         */
        private String wait_room_channel_name;
        private boolean isfocus;
        private UserListDataBean girl;
        private String send_msg;
        private String condition;
        private UserListDataBean.BaseInfo baseInfo;//女生基本信息
        private String info;//情感自述
        /**
         * Starts as an empty ArrayList, so getMoment() returns non-null unless setMoment(null) was
         * called.
         */
        private List<DynamicBean.ListData> moment = new ArrayList<>();//他的动态

        public void setWait_video_front(WaitVideoFront wait_video_front) {
            this.wait_video_front = wait_video_front;
        }

        public WaitVideoFront getWait_video_front() {
            return wait_video_front;
        }

        public UserListDataBean getUser() {
            return user;
        }

        public void setUser(UserListDataBean user) {
            this.user = user;
        }

        public int getWait_user_status() {
            return wait_user_status;
        }

        public void setWait_user_status(int wait_user_status) {
            this.wait_user_status = wait_user_status;
        }

        public int getBlack() {
            return black;
        }

        public void setBlack(int black) {
            this.black = black;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getWait_room_channel_name() {
            return wait_room_channel_name;
        }

        public void setWait_room_channel_name(String wait_room_channel_name) {
            this.wait_room_channel_name = wait_room_channel_name;
        }

        public int getWait_girl_status() {
            return wait_girl_status;
        }

        public void setWait_girl_status(int wait_girl_status) {
            this.wait_girl_status = wait_girl_status;
        }

        /**
         * The getter is named isIsfocus() because the field itself is named isfocus.
         */
        public boolean isIsfocus() {
            return isfocus;
        }

        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public UserListDataBean getGirl() {
            return girl;
        }

        public void setGirl(UserListDataBean girl) {
            this.girl = girl;
        }

        public String getSend_msg() {
            return send_msg;
        }

        public void setSend_msg(String send_msg) {
            this.send_msg = send_msg;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public UserListDataBean.BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(UserListDataBean.BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public List<DynamicBean.ListData> getMoment() {
            return moment;
        }

        public void setMoment(List<DynamicBean.ListData> moment) {
            this.moment = moment;
        }
    }

}
