/*
 * View contract for province choice: one method takes a HomeCityBean with a position, another a
 * province id and name.
 */
package com.lanvelor.module.home.iview;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.base.IBaseView;

public interface IHomeCityView extends IBaseView {

	//刷新省份
	void onRefreshProvince(HomeCityBean provinceList, int position);
	//更新省份
	void onUpdateProvince(String provinceId, String provinceName);

}
