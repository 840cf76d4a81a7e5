/*
 * Response bean for greeting data: AllData holds the button text and its on/off flag, a hi_url
 * string, and two lists of Data entries, hi_infos and hot_list. Each Data entry describes one
 * video item with its addresses, thumbnail, duration, review status and an isPlay flag. AllData
 * and Data are non-static inner classes, so both need an enclosing SayHelloNewBean to be created.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：打招呼数据实体类
 */

public class SayHelloNewBean extends BaseBean {
    /**
     * SayHelloNewBean.AllData names the same inner class as plain AllData; data stays null until
     * setData runs.
     */
    private SayHelloNewBean.AllData data;

    public SayHelloNewBean.AllData getData() {
        return data;
    }

    public void setData(SayHelloNewBean.AllData data) {
        this.data = data;
    }

    /**
     * Both lists start as empty ArrayLists, so they can be iterated before any setter runs;
     * passing null to a setter drops that guarantee.
     */
    public class AllData {
        //打招呼按钮后面的文案
        private String btn_msg;
        //显示/关闭打招呼按钮
        private boolean btn_status;
        /**
         * Independent of btn_status, so nothing here clears hi_url when the button is switched
         * off; it is null until set.
         */
        private String hi_url;
        //主播信息列表返回值
        private List<Data> hi_infos = new ArrayList<>();
        //主播热门列表
        private List<Data> hot_list = new ArrayList<>();

        public String getBtn_msg() {
            return btn_msg;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }

        public void setBtn_status(boolean btn_status) {
            this.btn_status = btn_status;
        }

        public boolean getBtn_status() {
            return btn_status;
        }

        public List<Data> getHi_infos() {
            return hi_infos;
        }

        public void setHi_infos(List<Data> hi_infos) {
            this.hi_infos = hi_infos;
        }

        public List<Data> getHot_list() {
            return hot_list;
        }

        public void setHot_list(List<Data> hot_list) {
            this.hot_list = hot_list;
        }

        public String getHi_url() {
            return hi_url;
        }

        public void setHi_url(String hi_url) {
            this.hi_url = hi_url;
        }
    }

    /**
     * One item in either hi_infos or hot_list; both lists share this type.
     */
    public class Data {
        //当前视频是否需要播放的标识
        private boolean isPlay;

        //主播名字
        private String name;
        /**
         * video_url, thumbnail_url and img_url are separate strings; nothing here falls back from
         * one to another when one is null.
         */
        private String video_url;
        /**
         * id and girl_id are independent ints, both zero until set.
         */
        private int id;
        private String create_time;
        private String thumbnail_url;
        private String img_url;
        //视频审核状态
        private int status;
        private int girl_id;
        //视频时长
        private int video_duration;
        /**
         * Free text which, like the other strings here, is null until set.
         */
        private String content;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The accessors are named isPlay and setPlay, so JavaBeans introspection sees a property
         * called play, not isPlay; the flag defaults to false.
         */
        public boolean isPlay() {
            return isPlay;
        }

        /**
         * Setting this on one item does not clear it on others, so keeping at most one entry true
         * is up to the caller.
         */
        public void setPlay(boolean play) {
            isPlay = play;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getImg_url() {
            return img_url;
        }

        /**
         * A raw int with no constants defined here; it reads as zero until set.
         */
        public int getStatus() {
            return status;
        }

        public int getGirl_id() {
            return girl_id;
        }

        /**
         * No unit is stated in this class; the value is a plain int, zero until set.
         */
        public int getVideo_duration() {
            return video_duration;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setGirl_id(int girl_id) {
            this.girl_id = girl_id;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        public void setVideo_duration(int video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
