/*
 * Callbacks the nav bar uses to report back, add-group and KTV taps, to pass on audio guardian
 * ranking results, and to ask the host to show the guardian list with its total score as a string.
 */
package com.melrivel.match.livekit.common.component.nabar;

import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;

import java.util.List;

public interface LiveNavBarComponentListener {

    void onNavBarComponentBack();

    void onNavBarComponentAudioGudianData(MatchSortListBean matchSortListBean, String roomId, String giftScore);

    void onNavBarComponentPushAudioGudianData(MatchSortListBean matchSortListBean);

    void onNavBarComponentAddGroup();

    void onNavBarComponentKtv();

    void onNavBarComponentShowGuard(List<MatchSortBean> data,String totalNum);
}
