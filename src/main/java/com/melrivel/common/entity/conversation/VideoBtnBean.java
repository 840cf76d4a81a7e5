/*
 * Wraps a response whose data field holds a video button flag, an invite flag, two video prices
 * and two link strings, read and replaced through plain accessors.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class VideoBtnBean extends BaseBean {

    private VideoBtnInfo data;

    public void setData(VideoBtnInfo data) {
        this.data = data;
    }

    public VideoBtnInfo getData() {
        return data;
    }

    /**
     * Non-static inner class, so an instance built outside needs an enclosing VideoBtnBean.
     */
    public class VideoBtnInfo{
        private String anti_fraud_url;//防诈骗地址 文本内容
        private String make_friend_url;
        /**
         * The field keeps the vedio spelling and its accessors copy it, so rename both together;
         * like video_btn it reads false when unset.
         */
        private boolean invite_vedio_btn;
        private boolean video_btn;
        /**
         * Both prices are ints that read 0 when unset, so a zero price cannot be told apart from a
         * missing one.
         */
        private int my_video_price;
        private int to_video_price;

        public String getAnti_fraud_url() {
            return anti_fraud_url;
        }

        public void setAnti_fraud_url(String anti_fraud_url) {
            this.anti_fraud_url = anti_fraud_url;
        }

        public String getMake_friend_url() {
            return make_friend_url;
        }

        public void setMake_friend_url(String make_friend_url) {
            this.make_friend_url = make_friend_url;
        }

        public boolean isInvite_vedio_btn() {
            return invite_vedio_btn;
        }

        public void setInvite_vedio_btn(boolean invite_vedio_btn) {
            this.invite_vedio_btn = invite_vedio_btn;
        }

        public boolean isVideo_btn() {
            return video_btn;
        }

        public void setVideo_btn(boolean video_btn) {
            this.video_btn = video_btn;
        }

        public int getMy_video_price() {
            return my_video_price;
        }

        public void setMy_video_price(int my_video_price) {
            this.my_video_price = my_video_price;
        }

        public int getTo_video_price() {
            return to_video_price;
        }

        public void setTo_video_price(int to_video_price) {
            this.to_video_price = to_video_price;
        }
    }
}
