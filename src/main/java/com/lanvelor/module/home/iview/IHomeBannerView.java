/*
 * View contract that receives one BannerBean to redraw its banner; extends IBaseView.
 */
package com.lanvelor.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.BannerBean;

public interface IHomeBannerView extends IBaseView {
	void refreshBanner(BannerBean bannerBean);
}
