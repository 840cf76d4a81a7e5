/*
 * Wraps the ad to show as data.ad; callers reach it through getData().getAd().
 */
package com.garsatix.manager.ad.bean;

import com.android.baselibrary.bean.BaseBean;

/**
 * 当前要展示的开屏广告
 */
public class ADInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private AdInfo ad;

        public AdInfo getAd() {
            return ad;
        }
    }
}
