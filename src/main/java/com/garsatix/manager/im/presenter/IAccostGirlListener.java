/*
 * Receives the greeting style fetched by sendMsgByGirl, or an error when none arrives.
 */
package com.garsatix.manager.im.presenter;

import com.melrivel.common.entity.home.GirlAccostBean;

/**
 * Description:获取到收费打招呼的样式
 */

public interface IAccostGirlListener {
    void onGetSaiHiSuccess(GirlAccostBean.HiInfo sayHi);

    void onGetSaiHiError();
}
