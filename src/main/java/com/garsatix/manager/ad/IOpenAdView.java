/*
 * Callback that receives either an ad with its local image path, or a plain failure.
 */
package com.garsatix.manager.ad;

import com.garsatix.manager.ad.bean.AdInfo;

public interface IOpenAdView {

    /**
     * 获取本地广告数据成功
     * @param adInfo
     */
    void onGetAdSuccess(AdInfo adInfo, String adPath);

    /**
     * 获取本地广告数据失败
     */
    void onGetAdFail();
}
