/*
 * Event carrying one HomeRecommendBean.RecommendInfo, with the same shape as HomeGirlEvent;
 * recommendInfo is null until setRecommendInfo is called on the instance.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.home.HomeRecommendBean;

public class HomeRecommendEvent {
    public static final String TAG = HomeRecommendEvent.class.getSimpleName();

    private HomeRecommendBean.RecommendInfo recommendInfo;

    public HomeRecommendBean.RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
