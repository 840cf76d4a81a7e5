/*
 * Response for a video-show page. Data holds an age, an integer price stored under the field name
 * vedio_price, and a VideoShowStatus audit block with an integer status, info text and an
 * extra_json string.
 */
package com.melrivel.common.entity.girlcentre;

import com.android.baselibrary.bean.BaseBean;

public class VideoShowIndexBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int age;
        private VideoShowStatus audit;
        private int vedio_price;

        public int getAge() {
            return age;
        }

        public VideoShowStatus getAudit() {
            return audit;
        }

        public int getVedio_price() {
            return vedio_price;
        }
    }

    public static class VideoShowStatus {
        /**
         * Kept as a raw String; nothing here parses its contents.
         */
        private String extra_json;
        private String info;
        private int status;

        public String getExtra_json() {
            return extra_json;
        }

        public String getInfo() {
            return info;
        }

        public int getStatus() {
            return status;
        }
    }
}
