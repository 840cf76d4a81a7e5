/*
 * Response wrapper for a user card. Data holds identity, profile text, flags, a level and an
 * avatar border taken from MatchGuardBean. Most getters return fields as stored. getRegion() is
 * the only one that turns null into an empty string, so callers of the other String getters must
 * still expect null.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;

public class UserCardBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing UserCardBean.
     */
    public class Data {

        private int age;
        private int id;
        private String name;
        private String headimg;
        private int idcard_status;
        private boolean isfocus;
        private boolean isGirl;
        private String region;
        private boolean videoView;
        /**
         * Starts at -1 rather than 0, so an unset level can be told apart from a real level 0.
         */
        private int level = -1;
        private String ref;
        private String version;
        private String marital;
        /**
         * Reuses MatchGuardBean's border type; it stays null when no border was set.
         */
        private MatchGuardBean.AvaterBorder avatar_border;

        public void setMarital(String marital) {
            this.marital = marital;
        }

        public String getMarital() {
            return this.marital;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getRef() {
            return this.ref;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return this.version;
        }

        /**
         * Example: after setRegion(null), this returns "" rather than null, so string operations
         * on the result do not throw.
         */
        public String getRegion() {
            return region == null ? "" : region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * The boolean getters here use the get prefix: getVideoView(), getIsGirl() and
         * getIsfocus().
         */
        public boolean getVideoView() {
            return this.videoView;
        }

        public void setVideoView(boolean videoView) {
            this.videoView = videoView;
        }

        public String getHeadimg() {
            return headimg;
        }

        public boolean getIsGirl() {
            return isGirl;
        }

        public String getName() {
            return name;
        }

        public boolean getIsfocus() {
            return isfocus;
        }

        public void setIsGirl(boolean isGirl) {
            this.isGirl = isGirl;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdcard_status() {
            return idcard_status;
        }

        public void setIdcard_status(int idcard_status) {
            this.idcard_status = idcard_status;
        }

        public MatchGuardBean.AvaterBorder getAvatar_border() {
            return avatar_border;
        }

        public void setAvatar_border(MatchGuardBean.AvaterBorder avatar_border) {
            this.avatar_border = avatar_border;
        }

    }
}
