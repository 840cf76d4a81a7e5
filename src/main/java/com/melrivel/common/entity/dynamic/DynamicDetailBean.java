/*
 * Response for one post's detail. Data holds a single Moment with author fields, counts, status,
 * topic, images and optional RoomInfo and VideoCover blocks. Its ImgData, RoomInfo and VideoCover
 * types are separate from the like-named types in DynamicBean. A value of one therefore cannot be
 * passed where the other is expected, even when the fields match. All values are read-only through
 * getters.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DynamicDetailBean extends BaseBean {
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

    /**
     * Same shape as DynamicBean.ImgData but a distinct type: one image address per entry.
     */
    public static class ImgData {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * Post detail. Counts and ids read 0 and booleans false when absent, while imgs, roomInfo and
     * video_cover stay null when the post lacks them.
     */
    public static class Moment {
        private int age;
        private int comments_count;
        private String create_time;
        private String head_img;
        private int height;
        private int id;
        private List<ImgData> imgs;
        private String info;
        private boolean like;
        /**
         * Names here use underscores (like_count, comments_count, marital_str) where
         * DynamicBean.ListData uses camelCase, so code that copies between the two must map each
         * field by hand.
         */
        private int like_count;
        private String marital_str;
        private String name;
        private String province;
        private Moment.RoomInfo roomInfo;
        /**
         * status has no counterpart in DynamicBean.ListData; it reads 0 when absent.
         */
        private int status;
        private String topic;
        private int topic_id;
        private int type;
        private int type_id;
        private Moment.VideoCover video_cover;

        public int getAge() {
            return age;
        }

        public int getComments_count() {
            return comments_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public List<ImgData> getImgs() {
            return imgs;
        }

        public String getInfo() {
            return info;
        }

        public boolean isLike() {
            return like;
        }

        public int getLike_count() {
            return like_count;
        }

        public String getMarital_str() {
            return marital_str;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public Moment.RoomInfo getRoomInfo() {
            return roomInfo;
        }

        public int getStatus() {
            return status;
        }

        public String getTopic() {
            return topic;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public int getType() {
            return type;
        }

        public int getType_id() {
            return type_id;
        }

        public Moment.VideoCover getVideo_cover() {
            return video_cover;
        }

        /**
         * Static here, unlike DynamicBean.RoomInfo, so it needs no enclosing instance; it has
         * getters only, so a loaded room cannot be edited.
         */
        public static class RoomInfo {
            private String channel_name;
            private int create_id;
            private int room_id;
            private int room_type;
            private int type;

            public String getChannel_name() {
                return channel_name;
            }

            public int getCreate_id() {
                return create_id;
            }

            public int getRoom_id() {
                return room_id;
            }

            public int getRoom_type() {
                return room_type;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Holds only the cover image and video addresses, without the momentId and toCover fields
         * of DynamicBean's VideoCover.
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
