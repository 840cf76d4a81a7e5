/*
 * Holds one greeting payload, read through getData().getSend_hi_info(). HiInfo sits in
 * GirlAccostBean beside Data rather than inside it, so it is named GirlAccostBean.HiInfo. Its
 * content, img_url and video_url strings and its int video_duration are read-only here, and
 * nothing checks them, so any may be null or 0.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class GirlAccostBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private HiInfo send_hi_info;

        public HiInfo getSend_hi_info() {
            return send_hi_info;
        }
    }

    public static class HiInfo {
        private String content;
        private String img_url;
        private int video_duration;
        private String video_url;

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getVideo_duration() {
            return video_duration;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
