/*
 * Response bean holding a single advertisement: an int type, an image address and a target address
 * inside an inner Data object.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class AdBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a Data needs an enclosing AdBean to be created.
     */
    public class Data {

        /**
         * No constants define the type values; it reads as zero until set, and both strings read
         * as null.
         */
        private int type;
        private String ad_img;
        private String ad_url;

        public int getType() {
            return type;
        }

        public String getAd_img() {
            return ad_img;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }
    }
}
