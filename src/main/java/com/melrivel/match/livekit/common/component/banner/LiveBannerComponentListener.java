/*
 * Callback that receives the banner the user tapped.
 */
package com.melrivel.match.livekit.common.component.banner;

import com.melrivel.common.entity.match.info.MatchBannerInfo;

public interface LiveBannerComponentListener {
	void onBannerComponentClick(MatchBannerInfo matchBannerInfo);
}
