/*
 * View contract that the banner presenter calls with the banner list fetched from the network.
 */
package com.melrivel.callkit.module.banner.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.List;

public interface ISingleBannerView extends IBaseView {
	
	void refreshBannerData(List<MatchBannerInfo> list);
	
}
