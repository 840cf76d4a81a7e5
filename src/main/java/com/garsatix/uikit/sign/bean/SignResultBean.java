/*
 * Holds a sign-in result as a BaseBean subclass that nests data and then reward. The reward's
 * image URL, title and content fill TaskSignResultDialog. Any level left unset stays null, and its
 * getter returns null.
 */
package com.garsatix.uikit.sign.bean;

import com.android.baselibrary.bean.BaseBean;

public class SignResultBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and SignReward are inner, non-static classes, so creating one outside this class needs
     * an enclosing SignResultBean instance, as in outer.new Data().
     */
    public class Data {
        private SignReward reward;

        public SignReward getReward() {
            return reward;
        }

        public void setReward(SignReward reward) {
            this.reward = reward;
        }
    }

    /**
     * TaskSignResultDialog.create reads all three reward fields and sets the image and both texts
     * from them.
     */
    public class SignReward {
        private String reward_img;
        private String reward_title;
        private String reward_content;

        public String getReward_img() {
            return reward_img;
        }

        public void setReward_img(String reward_img) {
            this.reward_img = reward_img;
        }

        public String getReward_title() {
            return reward_title;
        }

        public void setReward_title(String reward_title) {
            this.reward_title = reward_title;
        }

        public String getReward_content() {
            return reward_content;
        }

        public void setReward_content(String reward_content) {
            this.reward_content = reward_content;
        }
    }
}
