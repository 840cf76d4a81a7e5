/*
 * View contract with one callback that receives a list of scroll ad items to show.
 */
package com.lanvelor.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeScrollAdBean;

import java.util.List;

public interface IHomeGirlNormalView extends IBaseView {

	void refreshScrollAd(List<HomeScrollAdBean.HomeScrollAdItemBean> homeScrollAdBeanList);
}
