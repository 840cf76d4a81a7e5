/*
 * Response holder for a recorded video: data.video holds an int status and the video's URL. Either
 * nested level may be null when the response omits it.
 */
package com.melrivel.common.entity.record;

import com.android.baselibrary.bean.BaseBean;

public class RecordVideoStatusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Data.Video video;

        public Data.Video getVideo() {
            return video;
        }

        public static class Video {
            /**
             * status has no named values here. Callers compare the raw int before trusting
             * video_url.
             */
            private int status;
            private String video_url;

            public int getStatus() {
                return status;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
