package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

/**
 * The chat tab's ad (api/app/msgAd); no data: no ad.
 */
public class ChatAdBean extends BaseBean {

    private AdInfoBean data;

    public AdInfoBean getData() {
        return data;
    }

    public static class AdInfoBean {
        /** 0: ad_url is a web page; otherwise an app route. */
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
    }
}
