/*
 * Event carrying only one HomeRecommendBean.RecommendInfo, which is null until setRecommendInfo
 * runs; it has the same shape as HomeRecommendEvent.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.home.HomeRecommendBean;

public class HomeGirlEvent {
    public static final String TAG = HomeGirlEvent.class.getSimpleName();

    private HomeRecommendBean.RecommendInfo recommendInfo;

    public HomeRecommendBean.RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
