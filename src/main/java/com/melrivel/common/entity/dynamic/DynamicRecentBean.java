/*
 * Response carrying one recent post inside Data: its id, author name, text, type_id, images typed
 * as DynamicBean.ImgData, and an optional video cover.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DynamicRecentBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Moment moment;

        public Moment getMoment() {
            return moment;
        }
    }

    public static class Moment {
        /**
         * A long here, not a String as in the other post types, so it holds a numeric value and
         * reads 0 when absent.
         */
        private long create_time;
        private int id;
        private List<DynamicBean.ImgData> imgs;
        private String info;
        private String name;
        private int type_id;
        private Moment.VideoCover video_cover;

        public long getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public List<DynamicBean.ImgData> getImgs() {
            return imgs;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public int getType_id() {
            return type_id;
        }

        public Moment.VideoCover getVideo_cover() {
            return video_cover;
        }

        /**
         * Local video cover with only image and video addresses; it is distinct from the
         * VideoCover types in DynamicBean and DynamicDetailBean.
         */
        public static class VideoCover {
            private String video_img;
            private String video_url;

            public String getVideo_img() {
                return video_img;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
