package com.garsatix.manager.net.upload;

import com.android.baselibrary.bean.BaseBean;

/**
 * Reply to a certification photo upload that the backend checks: the stored image, the card image
 * and whether the check passed, with its message.
 */
public class UploadCheckImageBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean check;
        private String img_url;
        private String card_img;
        private String msg;

        public boolean isCheck() {
            return check;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getCard_img() {
            return card_img;
        }

        public String getMsg() {
            return msg;
        }
    }
}
