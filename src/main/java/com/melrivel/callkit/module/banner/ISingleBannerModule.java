/*
 * Callback through which the banner module reports a tapped banner item.
 */
package com.melrivel.callkit.module.banner;

import com.melrivel.common.entity.match.info.MatchBannerInfo;

public interface ISingleBannerModule {
	
	/**
	 * 点击banner
	 */
	void onBannerClick(MatchBannerInfo bannerInfo);
	
}
