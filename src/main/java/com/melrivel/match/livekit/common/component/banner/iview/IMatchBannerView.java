/*
 * Lets the banner presenter deliver a fetched banner list to its view.
 */
package com.melrivel.match.livekit.common.component.banner.iview;

import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.List;

public interface IMatchBannerView {

    void refreshBannerData(List<MatchBannerInfo> bannerList);

}
