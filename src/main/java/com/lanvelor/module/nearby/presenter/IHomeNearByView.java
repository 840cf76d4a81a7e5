/*
 * Callback through which the presenter hands the activity at most five nearby users to display.
 */
package com.lanvelor.module.nearby.presenter;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;

import java.util.List;

public interface IHomeNearByView extends IBaseView {

    void onSuccessData(List<HomeNearByUserBean> dataList);

}
