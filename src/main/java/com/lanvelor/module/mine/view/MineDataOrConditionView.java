/*
 * Callbacks that signal refreshed info or job, an updated province and city, and province data as
 * a HomeCityBean.
 */
package com.lanvelor.module.mine.view;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.base.IBaseView;

public interface MineDataOrConditionView extends IBaseView {

    void onRefreshInfo();

    void onRefreshJob();

    void onUpdateProvince(String province, String city);

    void onRefreshProvince(HomeCityBean bean);
}
