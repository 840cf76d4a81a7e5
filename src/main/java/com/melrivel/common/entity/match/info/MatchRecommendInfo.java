/*
 * Carries one recommendation on top of BaseBean. Its data holds a MatchRoomInfo, a channel name,
 * an int recommend_type and a RecommedInfo. RecommedInfo holds a person's profile fields along
 * with host fields. The accessors only store and return values, so the class leaves to its callers
 * which parts are filled and what recommend_type means.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchRecommendInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and RecommedInfo are static nested classes, so each can be created without an enclosing
     * MatchRecommendInfo.
     */
    public static class Data {
        private MatchRoomInfo room;
        private String channel_name;
        private int recommend_type;
        /**
         * room and recommend_info are separate references, both null until set, so reading through
         * either one on a fresh Data throws a NullPointerException.
         */
        private RecommedInfo recommend_info;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getRecommend_type() {
            return recommend_type;
        }

        public void setRecommend_type(int recommend_type) {
            this.recommend_type = recommend_type;
        }

        public MatchRoomInfo getRoom() {
            return room;
        }

        public void setRoom(MatchRoomInfo room) {
            this.room = room;
        }

        public RecommedInfo getRecommend_info() {
            return recommend_info;
        }

        public void setRecommend_info(RecommedInfo recommend_info) {
            this.recommend_info = recommend_info;
        }

    }

    public static class RecommedInfo {
        private String marriage_condition;
        /**
         * headImg and head_img are two distinct fields with their own accessors, and setting one
         * leaves the other unchanged; a reader that checks only one may see null while the other
         * holds a value.
         */
        private String headImg;
        private String head_img;
        /**
         * sex, age and height are ints that read 0 until set, with no range checks.
         */
        private int sex;
        private String name;
        private int age;
        /**
         * host_name and host_head_img sit beside name and headImg as separate values, and no
         * accessor copies between them.
         */
        private String host_name;
        private String host_head_img;
        private int height;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getHost_head_img() {
            return host_head_img;
        }

        public void setHost_head_img(String host_head_img) {
            this.host_head_img = host_head_img;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMarriage_condition() {
            return marriage_condition;
        }

        public void setMarriage_condition(String marriage_condition) {
            this.marriage_condition = marriage_condition;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
