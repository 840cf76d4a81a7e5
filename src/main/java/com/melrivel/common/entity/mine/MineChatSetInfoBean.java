/*
 * Carries chat settings: an identity_verification flag and separate int prices for text, voice and
 * video. Unlike the neighbouring response beans it does not extend BaseBean.
 */
package com.melrivel.common.entity.mine;

public class MineChatSetInfoBean {
    private ChatSetting data;

    public void setData(ChatSetting data) {
        this.data = data;
    }

    public ChatSetting getData() {
        return data;
    }

    /**
     * Inner, non-static class, so a ChatSetting cannot exist without an enclosing
     * MineChatSetInfoBean; building one by hand takes outer.new ChatSetting().
     */
    public class ChatSetting {

        private boolean identity_verification;
        /**
         * Prices are whole ints with no unit or range checks, and each is zero when unset.
         */
        private int txt_price;
        private int voice_price;
        private int video_price ;

        public boolean isIdentity_verification() {
            return identity_verification;
        }

        public void setIdentity_verification(boolean identity_verification) {
            this.identity_verification = identity_verification;
        }

        public int getTxt_price() {
            return txt_price;
        }

        public void setTxt_price(int txt_price) {
            this.txt_price = txt_price;
        }

        public int getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(int voice_price) {
            this.voice_price = voice_price;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }
    }
}
