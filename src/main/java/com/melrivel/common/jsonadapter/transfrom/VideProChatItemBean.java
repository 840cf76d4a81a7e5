/*
 * Plain Gson binding target for the list-item layout that nests profile data under "dto". Field
 * names match the JSON keys exactly, because Gson binds by reflection on field names.
 * UserListDataAdapter reads the top-level call and location fields plus the nested
 * VideoProChatGirlInfo and copies them into a UserListDataBean. Numeric fields stay at 0 when
 * their keys are missing, and strings or dto stay null.
 */
package com.melrivel.common.jsonadapter.transfrom;

public class VideProChatItemBean {

    /**
     * The snake-case names must stay as they are; renaming a field without a SerializedName
     * annotation means Gson stops filling it.
     */
    private String wait_channel;
    private int wait_status;
    /**
     * price and video_price are ints, so a fractional JSON value such as 1.5 makes binding fail
     * rather than being rounded.
     */
    private int price;
    private int video_price;
    private int video_status;

    private String ip_location_region;

    private String ip_location_country;
    private String ip_location_city;
    private String video_url;


    /**
     * Nested profile object; the adapter builds from this class only when the JSON "dto" value is
     * an object, so on that path the object is present.
     */
    private VideoProChatGirlInfo dto;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getIp_location_region() {
        return ip_location_region;
    }

    public void setIp_location_region(String ip_location_region) {
        this.ip_location_region = ip_location_region;
    }

    public String getIp_location_country() {
        return ip_location_country;
    }

    public void setIp_location_country(String ip_location_country) {
        this.ip_location_country = ip_location_country;
    }

    public String getIp_location_city() {
        return ip_location_city;
    }

    public void setIp_location_city(String ip_location_city) {
        this.ip_location_city = ip_location_city;
    }

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getWait_channel() {
        return wait_channel;
    }

    public void setWait_channel(String wait_channel) {
        this.wait_channel = wait_channel;
    }

    public int getWait_status() {
        return wait_status;
    }

    public void setWait_status(int wait_status) {
        this.wait_status = wait_status;
    }

    /**
     * Returns null when the JSON had no "dto" key or held JSON null there.
     */
    public VideoProChatGirlInfo getDto() {
        return dto;
    }

    public void setDto(VideoProChatGirlInfo dto) {
        this.dto = dto;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing VideProChatItemBean
     * instance; it holds the fields found under "dto".
     */
    public static class VideoProChatGirlInfo {

        private String province;
        /**
         * A long, so values up to 2^63-1 bind without the overflow that the int fields would hit
         * past 2147483647.
         */
        private long modifyTime;
        private String info;
        private String maritalStr;
        private String headImg;
        private String name;
        /**
         * The adapter stores typeId as the bean id, while type is copied separately to the bean
         * type.
         */
        private int typeId;
        private int type;
        private int focusStatus;
        private int age;
        private int height;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getMaritalStr() {
            return maritalStr;
        }

        public void setMaritalStr(String maritalStr) {
            this.maritalStr = maritalStr;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFocusStatus() {
            return focusStatus;
        }

        public void setFocusStatus(int focusStatus) {
            this.focusStatus = focusStatus;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
