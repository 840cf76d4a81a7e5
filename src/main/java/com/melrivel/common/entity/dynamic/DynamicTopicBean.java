package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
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

    public static class TopicData {
        private int id;
        private String img_url;
        private String itemType;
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

        public String getItemType() {
            return itemType;
        }

        public String getNew_img_url() {
            return new_img_url;
        }

        public String getTopics() {
            return topics;
        }
    }
}
