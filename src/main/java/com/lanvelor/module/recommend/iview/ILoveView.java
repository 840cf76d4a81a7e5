/*
 * View contract receiving the loaded love list; error display is inherited from the base view.
 */
package com.lanvelor.module.recommend.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recommend.LoveBean;

import java.util.List;

public interface ILoveView extends IBaseView {
	void onRefreshList(List<LoveBean.LoveInfo> data);
}
