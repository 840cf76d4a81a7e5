/*
 * Holds one recommendation response: getData() gives a RecommendUser, one RecommendInfo and a list
 * of them, a MatchRoomInfo, a price, a pair-card flag and an int type. The Data fields are
 * read-only, while RecommendInfo has setters for most fields and RecommendUser one for unreadNum,
 * so callers can change parsed rows in place. Nothing here reads type to choose among the other
 * fields.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import java.util.List;

public class HomeRecommendBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every Data field is independent; one being null or 0 says nothing about the others, so
     * callers check each before use.
     */
    public static class Data {
        private RecommendUser girl_info;
        /**
         * Two flags share this name, this one on Data and another on each RecommendInfo; they are
         * stored apart and nothing keeps them equal.
         */
        private boolean has_pair_card;
        private int pair_room_price;
        /**
         * recommend_info is its own reference, apart from the recommend_list entries; nothing here
         * links it to any list position.
         */
        private RecommendInfo recommend_info;
        private List<RecommendInfo> recommend_list;
        private MatchRoomInfo room_info;
        private int type;

        public RecommendUser getGirl_info() {
            return girl_info;
        }

        public boolean isHas_pair_card() {
            return has_pair_card;
        }

        public int getPair_room_price() {
            return pair_room_price;
        }

        public RecommendInfo getRecommend_info() {
            return recommend_info;
        }

        public List<RecommendInfo> getRecommend_list() {
            return recommend_list;
        }

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * An inner class, not static: each instance belongs to a HomeRecommendBean, so code outside
     * must write outerBean.new RecommendInfo() rather than new HomeRecommendBean.RecommendInfo().
     */
    public class RecommendInfo {
        private int age;
        private String channel_name;
        /**
         * has_pair_card and uid have getters but no setter, so Java callers can read them but not
         * change them; every other field here can be set.
         */
        private boolean has_pair_card;
        private String head_img;
        private int height;
        private String info;
        private String name;
        private int price;
        private int recommend_type;
        private String record_vedio_url;
        private String region;
        private int room_create_id;
        private int room_id;
        private int sex;
        /**
         * uid is held as a String, unlike the int ids room_id and room_create_id, so comparing it
         * with them needs a conversion.
         */
        private String uid;

        public int getAge() {
            return age;
        }

        /**
         * Setters store the value as given with no range check; setAge(-1) leaves age at -1.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public boolean isHas_pair_card() {
            return has_pair_card;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getRecommend_type() {
            return recommend_type;
        }

        public void setRecommend_type(int recommend_type) {
            this.recommend_type = recommend_type;
        }

        public String getRecord_vedio_url() {
            return record_vedio_url;
        }

        public void setRecord_vedio_url(String record_vedio_url) {
            this.record_vedio_url = record_vedio_url;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getRoom_create_id() {
            return room_create_id;
        }

        public void setRoom_create_id(int room_create_id) {
            this.room_create_id = room_create_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * A static nested class, so it can be built without an outer instance; of its six fields only
     * unreadNum has a setter.
     */
    public static class RecommendUser {
        private int age;
        private String headImg;
        private String name;
        private String province;
        private int typeId;
        private int unreadNum;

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

        public int getTypeId() {
            return typeId;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        /**
         * Overwrites the count outright rather than adding; to record three more unread on a count
         * of 2, pass 5.
         */
        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }
    }
}
