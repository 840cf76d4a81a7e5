/*
 * Response wrapper whose data is a list of channel entries. Each Data entry describes one channel:
 * id, status, name, a member count, creator details, location, timestamps and a list of joined
 * members as ChannelJoindJson. Both nested classes are non-static inner classes, so each instance
 * belongs to an enclosing VideoListBean.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class VideoListBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Only delegates to BaseBean, so message handling is identical to the base class.
     */
    @Override
    public String getMsg() {
        return super.getMsg();
    }

    /**
     * Only delegates to BaseBean's setter as well.
     */
    @Override
    public void setMsg(String msg) {
        super.setMsg(msg);
    }

    /**
     * One channel entry; its list and strings are null until set.
     */
    public class Data {

        private int id;
        private int status;
        private String channelName;
        /**
         * Stored independently of channelJoindJson. Nothing keeps channelSize equal to that list's
         * size, so either value can be stale relative to the other.
         */
        private int channelSize;
        private int createId;
        /**
         * Timestamps are stored as long; this class applies no unit or conversion.
         */
        private long createTime;
        private int createType;
        /**
         * An int rather than a boolean, so callers compare it against numeric codes.
         */
        private int hasGirl;
        private String ipLocationCity;
        private long modifyTime;
        /**
         * Members who joined the channel; null when no list was set.
         */
        private List<ChannelJoindJson> channelJoindJson;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getChannelSize() {
            return channelSize;
        }

        public int getCreateId() {
            return createId;
        }

        public int getCreateType() {
            return createType;
        }

        public int getHasGirl() {
            return hasGirl;
        }

        public List<ChannelJoindJson> getChannelJoindJson() {
            return channelJoindJson;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getIpLocationCity() {
            return ipLocationCity;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelJoindJson(List<ChannelJoindJson> channelJoindJson) {
            this.channelJoindJson = channelJoindJson;
        }

        public void setChannelSize(int channelSize) {
            this.channelSize = channelSize;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateType(int createType) {
            this.createType = createType;
        }

        public void setHasGirl(int hasGirl) {
            this.hasGirl = hasGirl;
        }

        public void setIpLocationCity(String ipLocationCity) {
            this.ipLocationCity = ipLocationCity;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }


    }

    /**
     * One joined member: a name, an id, an isGirl flag (read through getIsGirl()) and an avatar.
     */
    public class ChannelJoindJson {

        private String name;
        private int id;
        private boolean isGirl;
        private String headimg;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public boolean getIsGirl() {
            return isGirl;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsGirl(boolean isGirl) {
            this.isGirl = isGirl;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
