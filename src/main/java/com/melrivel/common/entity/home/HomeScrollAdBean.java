/*
 * Models a list of scrolling home screen items read from JSON with Gson. Data holds the list and a
 * status, and each item links a sender and a receiver user summary to one content record. The
 * @SerializedName annotations map JSON keys such as from_id onto camelCase fields, while the item
 * class keeps the raw key names as its private field names. ContentInfoBean and UserDtoBean expose
 * public fields with no accessors.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeScrollAdBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData( Data data ) {
        this.data = data;
    }

    /**
     * Times stay as the strings they arrived as; nothing here parses them.
     */
    public static class ContentInfoBean {
        @SerializedName("id")
        public int    id;
        @SerializedName("from_id")
        public int    fromId;
        @SerializedName("from_type")
        public int    fromType;
        @SerializedName("activity_type")
        public int    activityType;
        @SerializedName("to_id")
        public int    toId;
        @SerializedName("to_type")
        public int    toType;
        @SerializedName("activity_link")
        public String activityLink;
        @SerializedName("scrolling_text")
        public String scrollingText;
        @SerializedName("button_icon")
        public String buttonIcon;
        @SerializedName("button_content")
        public String buttonContent;
        @SerializedName("head_view_type")
        public int    headViewType;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("modify_time")
        public String modifyTime;
    }

    public static class UserDtoBean {
        @SerializedName("name")
        public String name;
        @SerializedName("headImg")
        public String headImg;
        @SerializedName("typeId")
        public int    typeId;
        @SerializedName("type")
        public int    type;
        /**
         * Typed as Object, so Gson fills it with whatever the JSON holds, such as a String, a
         * Double for a number, a map for an object, or null.
         */
        @SerializedName("province")
        public Object province;
    }

    public static class HomeScrollAdItemBean {

        private UserDtoBean   from_dto;
        private UserDtoBean   to_dto;
        private ContentInfoBean info;

        public UserDtoBean getTo_dto() {
            return to_dto;
        }

        public void setTo_dto( UserDtoBean to_dto ) {
            this.to_dto = to_dto;
        }

        public UserDtoBean getFrom_dto() {
            return from_dto;
        }

        public void setFrom_dto( UserDtoBean from_dto ) {
            this.from_dto = from_dto;
        }

        public ContentInfoBean getInfo() {
            return info;
        }

        public void setInfo( ContentInfoBean info ) {
            this.info = info;
        }
    }

    public static class Data {
        /**
         * Null when the key is absent, and status then reads 0.
         */
        private List<HomeScrollAdItemBean> list;
        private int status;

        public List<HomeScrollAdItemBean> getList() {
            return list;
        }

        public void setList( List<HomeScrollAdItemBean> list ) {
            this.list = list;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus( int status ) {
            this.status = status;
        }
    }
}
