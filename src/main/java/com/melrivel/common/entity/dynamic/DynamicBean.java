/*
 * Response model for a feed of posts. Data groups a banner, a paged Moments block and a Topic
 * header. Moments carries the ListData entries together with last-page and first-page flags and a
 * total row count. Each ListData holds one post's author details, counts, images, an optional
 * video cover and optional live room info. A few ListData values (click count, visibility, banner,
 * room, typeId) and the cover's toCover value can be changed in place through setters after the
 * object is built.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import java.util.List;

public class DynamicBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole Data block; code that still holds the old Data object keeps seeing the
     * old values.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private MatchBannerInfo banner;
        private Moments moments;
        private Data.Topic topic;

        public MatchBannerInfo getBanner() {
            return banner;
        }

        public Moments getMoments() {
            return moments;
        }

        /**
         * Swaps only the paged block, so a caller can put in a Moments built elsewhere while
         * banner and topic stay as they are.
         */
        public void setMoments(Moments moments) {
            this.moments = moments;
        }

        public Data.Topic getTopic() {
            return topic;
        }

        public static class Topic {
            private String blurImgUrl;
            private String content;
            private String newImgUrl;

            public String getBlurImgUrl() {
                return blurImgUrl;
            }

            public String getContent() {
                return content;
            }

            public String getNewImgUrl() {
                return newImgUrl;
            }
        }
    }

    /**
     * One image of a post, holding only its address; ListData.imgs keeps these in list order.
     */
    public static class ImgData {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * One post in the feed. Counts are plain ints that read 0 when unset and booleans read false.
     * Object fields such as imgs, roomInfo and video_cover stay null when the post has none of
     * them, so readers must check them before use.
     */
    public static class ListData {
        private int age;
        private MatchBannerInfo banner;
        private int clickNum;
        private int commentsCount;
        private String createTime;
        private String head_img;
        private int height;
        private int id;
        /**
         * Null, not an empty list, when the post carries no images.
         */
        private List<ImgData> imgs;
        private String info;
        private boolean like;
        private int likeCount;
        private String maritalStr;
        private String name;
        private String province;
        /**
         * Typed as the non-static RoomInfo below, so any instance placed here was created against
         * some enclosing DynamicBean.
         */
        private RoomInfo roomInfo;
        private String topic;
        private int topicId;
        private int topicSeq;
        private int type;
        private int typeId;
        private ListData.VideoCover video_cover;
        /**
         * Defaults to false until a value is loaded or setVisible() is called.
         */
        private boolean visible;

        public int getAge() {
            return age;
        }

        public MatchBannerInfo getBanner() {
            return banner;
        }

        public void setBanner(MatchBannerInfo banner) {
            this.banner = banner;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public String getCreateTime() {
            return createTime;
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

        public int getLikeCount() {
            return likeCount;
        }

        public String getMaritalStr() {
            return maritalStr;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public RoomInfo getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfo roomInfo) {
            this.roomInfo = roomInfo;
        }

        public String getTopic() {
            return topic;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getTopicSeq() {
            return topicSeq;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }

        /**
         * Overwrites the id in place; nothing checks the new value or tells other copies of this
         * post.
         */
        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public ListData.VideoCover getVideo_cover() {
            return video_cover;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * Raises the click count by one in this object only, for example from 5 to 6; no request
         * is made, and at Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
         */
        public void addClickNum() {
            clickNum++;
        }

        /**
         * Video attached to a post: a moment id, a cover image, a video address and an integer
         * toCover, which is the only field here that has a setter.
         */
        public static class VideoCover {
            private int momentId;
            private int toCover;
            private String videoImg;
            private String videoUrl;

            public int getMomentId() {
                return momentId;
            }

            public int getToCover() {
                return toCover;
            }

            public void setToCover(int toCover) {
                this.toCover = toCover;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public static class VideoImg {
            }
        }
    }

    /**
     * One page of posts. isLastPage() reports the stored lastPage flag, and totalRow is kept on
     * its own rather than worked out from list.size().
     */
    public static class Moments {
        private boolean firstPage;
        private boolean lastPage;
        private List<ListData> list;
        private int totalRow;

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListData> getList() {
            return list;
        }

        /**
         * Stores the given list reference itself, so later changes the caller makes to that list
         * show through getList().
         */
        public void setList(List<ListData> list) {
            this.list = list;
        }

        public int getTotalRow() {
            return totalRow;
        }
    }

    /**
     * Declared without static, so each RoomInfo is tied to an enclosing DynamicBean instance and
     * must be created as outer.new RoomInfo(); every field has a setter, so a room can be
     * assembled or edited in code.
     */
    public class RoomInfo {
        private String channel_name;
        private int create_id;
        private int room_id;
        private int room_type;
        private int type;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
