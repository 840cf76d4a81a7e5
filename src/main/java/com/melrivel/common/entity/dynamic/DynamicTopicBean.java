/*
 * Response listing topics. Data holds an add_moment flag and TopicData entries. Each TopicData
 * implements MultiItemEntity, so a multi-type list adapter can choose a layout for each entry from
 * getItemType().
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class DynamicTopicBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean add_moment;
        private List<TopicData> topics;

        public boolean isAdd_moment() {
            return add_moment;
        }

        public List<TopicData> getTopics() {
            return topics;
        }
    }

    public static class TopicData implements MultiItemEntity {
        /**
         * Layout codes returned by getItemType(). itemType defaults to 0, so an entry whose
         * setItemType() was never called reports LAYOUT_TOPIC.
         */
        public static final int LAYOUT_TOPIC = 0;
        public static final int LAYOUT_VIDEO = 1;
        public static final int LAYOUT_AD_VIDEO = 2;

        private int id;
        private String img_url;
        private int itemType;
        private String new_img_url;
        private String topics;

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * Sets the code that getItemType() returns; nothing limits it to the three constants, so
         * any int passes through unchanged.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getNew_img_url() {
            return new_img_url;
        }

        public String getTopics() {
            return topics;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
