/*
 * Response wrapper whose Data holds pairing flags, a room, one Girl and a list of GirlListInfo
 * entries. ActiveGirlBean, Data and Girl each override clone() to return a shallow copy, or null
 * if super.clone() throws. As a result, nested objects and lists are shared between a copy and its
 * original.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchApplyInfoBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class ActiveGirlBean extends BaseBean implements Cloneable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public Object clone() {
        ActiveGirlBean mActiveGirlBean = null;
        try {
            mActiveGirlBean = (ActiveGirlBean) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return mActiveGirlBean;
    }

    public static class Data implements Cloneable {

        private boolean has_pair_card;
        private int pair_room_price;
        /**
         * Starts at 0 until a setter stores another value.
         */
        private int view_type = 0;
        private MatchRoomInfo room_info;
        private Girl girl;
        /**
         * Starts as an empty list, so getGirl_list() returns non-null unless setGirl_list(null)
         * was called.
         */
        private List<GirlListInfo> girl_list = new ArrayList<>();

        private int isReal;

        public int getIsReal() {
            return isReal;
        }

        public void setIsReal(int isReal) {
            this.isReal = isReal;
        }

        public Girl getGirl() {
            return girl;
        }

        public void setGirl(Girl girl) {
            this.girl = girl;
        }

        public int getView_type() {
            return view_type;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }

        public List<GirlListInfo> getGirl_list() {
            return girl_list;
        }

        public void setGirl_list(List<GirlListInfo> girl_list) {
            this.girl_list = girl_list;
        }

        public boolean isHas_pair_card() {
            return has_pair_card;
        }

        public void setHas_pair_card(boolean has_pair_card) {
            this.has_pair_card = has_pair_card;
        }

        public int getPair_room_price() {
            return pair_room_price;
        }

        public void setPair_room_price(int pair_room_price) {
            this.pair_room_price = pair_room_price;
        }

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public void setRoom_info(MatchRoomInfo room_info) {
            this.room_info = room_info;
        }

        @Override
        public Object clone() {
            Data mData = null;
            try {
                mData = (Data) super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return mData;
        }

    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing ActiveGirlBean
     * and cannot be created without one.
     */
    public class GirlListInfo {
        private String marital;
        private int video_price;
        private MatchApplyInfoBean.MatchApplyUser dto;

        public String getMarital() {
            return marital;
        }

        public void setMarital(String marital) {
            this.marital = marital;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public MatchApplyInfoBean.MatchApplyUser getDto() {
            return dto;
        }

        public void setDto(MatchApplyInfoBean.MatchApplyUser dto) {
            this.dto = dto;
        }
    }

    public static class Girl implements Cloneable {

        private String username;
        private String headImg;
        private String vedio_url;
        private int id;
        private int age;
        private int videoPrice;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(int videoPrice) {
            this.videoPrice = videoPrice;
        }


        public int getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVedio_url(String vedio_url) {
            this.vedio_url = vedio_url;
        }

        public String getVedio_url() {
            return vedio_url;
        }


        @Override
        public Object clone() {
            Girl mGirl = null;
            try {
                mGirl = (Girl) super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return mGirl;
        }
    }

}
