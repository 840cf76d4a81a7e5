/*
 * Response wrapper that nests data, then cover, then one string, videoUrl; reading the URL takes
 * getData().getCover().getVideoUrl(), and either step can return null.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CoverWaitBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Cover cover;

        public Data.Cover getCover() {
            return cover;
        }

        public static class Cover {
            private String videoUrl;

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
