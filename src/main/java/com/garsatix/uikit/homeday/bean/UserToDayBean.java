/*
 * Holds a reply whose data wraps a list of users. Each user has an id, a name, an image path read
 * from the JSON key head_img, and a select flag. select is the only field with a setter, so it can
 * change in memory after parsing while the others stay as parsed.
 */
package com.garsatix.uikit.homeday.bean;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 今日缘分推荐的用户列表
 */
public class UserToDayBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserDayBean> list;

        public List<UserDayBean> getList() {
            return list;
        }
    }

    public static class UserDayBean {
        private int id;
        private String name;
        @SerializedName("head_img")
        private String headImg;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
