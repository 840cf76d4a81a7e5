/*
 * Holds sign-in state. The outer bean carries Data, which has a flag for whether today is signed,
 * one SignData under sign_index and a list of SignData under sign_list. Data and SignData are
 * inner classes, so building them in code needs an enclosing SignInfoBean instance. SignData uses
 * camelCase field names, while Data uses snake_case, so the two nested types bind to keys of
 * different styles.
 */
package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SignInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private boolean today_sign;
        /**
         * A separate object from the entries in sign_list. Nothing here links it to a list
         * position or keeps the two in step.
         */
        private SignData sign_index;
        /**
         * Starts empty, so getSign_list() on a new Data returns an empty list rather than null,
         * until a setter replaces it.
         */
        private List<SignData> sign_list = new ArrayList<>();

        public boolean isToday_sign() {
            return today_sign;
        }

        public void setToday_sign(boolean today_sign) {
            this.today_sign = today_sign;
        }

        public List<SignData> getSign_list() {
            return sign_list;
        }

        public void setSign_list(List<SignData> sign_list) {
            this.sign_list = sign_list;
        }

        public SignData getSign_index() {
            return sign_index;
        }

        public void setSign_index(SignData sign_index) {
            this.sign_index = sign_index;
        }
    }

    public class SignData {
        /**
         * modifyTime and createTime stay raw strings, and no date parsing happens here.
         */
        private String modifyTime;
        private String createTime;
        private String prizeInfo;
        /**
         * sign, toScore and id are primitives, so missing values read as false, 0 and 0.
         */
        private boolean sign;
        private int toScore;
        private int id;
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPrizeInfo() {
            return prizeInfo;
        }

        public void setPrizeInfo(String prizeInfo) {
            this.prizeInfo = prizeInfo;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public int getToScore() {
            return toScore;
        }

        public void setToScore(int toScore) {
            this.toScore = toScore;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
