/*
 * Wraps a response whose Data holds the block_ad, block_new, block_msg and block_24hour_limit
 * flags, most of them paired with a message string, plus a BubbleInfo and the text, type and
 * redirect of a link tied to the 24-hour limit.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class BubbleMsgBean extends BaseBean {

    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }


    /**
     * Static nested class, so it can be created without a BubbleMsgBean instance.
     */
    public static class Data {

        /**
         * These four public fields take their JSON keys from the Gson annotations, so they can be
         * renamed in Java without changing the key they read; they have no accessors and are read
         * directly.
         */
        @SerializedName("block_ad")
        public boolean blockAd;
        @SerializedName("block_ad_msg")
        public String blockAdMsg;
        @SerializedName("block_new")
        public boolean blockNew;
        @SerializedName("block_new_msg")
        public String blockNewMsg;
        private BubbleInfo msg_bubble;
        /**
         * The private fields from here on carry no annotation and are reached only through
         * accessors that repeat their underscore names.
         */
        private boolean block_msg;
        /**
         * 是否达到发送24小时限额
         */
        private boolean block_24hour_limit;
        /**
         * 限额提示语
         */
        private String block_24hour_limit_msg;

        /**
         * Field names mix the block_24hour_ and block_24_hour_ spellings; each accessor copies its
         * own field's spelling, so keep field and accessor paired when editing.
         */
        private int block_24_hour_limit_url_type;
        /**
         * 链接文字内容
         */
        private String block_24hour_limit_url_txt;

        /**
         * 链接跳转
         */
        private String block_24_hour_limit_url_redirect;

        public boolean isBlock_msg() {
            return block_msg;
        }

        public void setBlock_msg(boolean block_msg) {
            this.block_msg = block_msg;
        }

        public void setMsg_bubble(BubbleInfo msg_bubble) {
            this.msg_bubble = msg_bubble;
        }

        public BubbleInfo getMsg_bubble() {
            return msg_bubble;
        }

        public boolean isBlock_24hour_limit() {
            return block_24hour_limit;
        }

        public void setBlock_24hour_limit(boolean block_24hour_limit) {
            this.block_24hour_limit = block_24hour_limit;
        }

        public String getBlock_24hour_limit_msg() {
            return block_24hour_limit_msg;
        }

        public void setBlock_24hour_limit_msg(String block_24hour_limit_msg) {
            this.block_24hour_limit_msg = block_24hour_limit_msg;
        }

        public int getBlock_24_hour_limit_url_type() {
            return block_24_hour_limit_url_type;
        }

        public void setBlock_24_hour_limit_url_type(int block_24_hour_limit_url_type) {
            this.block_24_hour_limit_url_type = block_24_hour_limit_url_type;
        }

        public String getBlock_24hour_limit_url_txt() {
            return block_24hour_limit_url_txt;
        }

        public void setBlock_24hour_limit_url_txt(String block_24hour_limit_url_txt) {
            this.block_24hour_limit_url_txt = block_24hour_limit_url_txt;
        }

        public String getBlock_24_hour_limit_url_redirect() {
            return block_24_hour_limit_url_redirect;
        }

        public void setBlock_24_hour_limit_url_redirect(String block_24_hour_limit_url_redirect) {
            this.block_24_hour_limit_url_redirect = block_24_hour_limit_url_redirect;
        }
    }
}
