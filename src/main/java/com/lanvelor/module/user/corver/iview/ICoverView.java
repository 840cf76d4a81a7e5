/*
 * Callback contract for a screen listing video covers. A presenter reports list pages, a list
 * failure with its message, focus add and remove results, and refreshed user info, each tagged
 * with a page or a position.
 */
package com.lanvelor.module.user.corver.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.vod.VodBean;
import com.melrivel.common.entity.vod.VodUserInfoBean;

public interface ICoverView extends IBaseView {

    void callBack(VodBean vodbeanT, int page);

    void noCurrentCallBack(VodBean vodbeanT, String msg, int page);

    void onAddFocusSuccess(VodBean.VodInfo vodInfo, int position);

    void onRemoveFocusSuccess(VodBean.VodInfo vodInfo, int position);

    void onRefreshUserInfo(VodUserInfoBean vodUserInfoBean, int position);

}
