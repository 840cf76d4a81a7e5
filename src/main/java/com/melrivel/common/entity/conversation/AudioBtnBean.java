/*
 * Wraps a response whose data field holds voice button state, two voice prices and two link
 * strings, read and replaced through plain accessors.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class AudioBtnBean extends BaseBean {

    private AudioBtnInfo data;

    public void setData(AudioBtnInfo data) {
        this.data = data;
    }

    public AudioBtnInfo getData() {
        return data;
    }

    /**
     * Non-static inner class, so an instance built outside needs an enclosing AudioBtnBean.
     */
    public class AudioBtnInfo{
        private String anti_fraud_url;//防诈骗地址 文本内容
        private String make_friend_url;
        /**
         * Primitive, so it reads false when never set rather than null.
         */
        private boolean voice_btn;
        /**
         * Both prices are ints that read 0 when unset, so a zero price cannot be told apart from a
         * missing one.
         */
        private int my_voice_price;
        private int to_voice_price;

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

        public boolean isVoice_btn() {
            return voice_btn;
        }

        public void setVoice_btn(boolean voice_btn) {
            this.voice_btn = voice_btn;
        }

        public int getMy_voice_price() {
            return my_voice_price;
        }

        public void setMy_voice_price(int my_voice_price) {
            this.my_voice_price = my_voice_price;
        }

        public int getTo_voice_price() {
            return to_voice_price;
        }

        public void setTo_voice_price(int to_voice_price) {
            this.to_voice_price = to_voice_price;
        }
    }
}
