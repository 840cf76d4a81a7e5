/*
 * Callbacks through which a presenter pushes a room member's fetched name, avatar, gift score,
 * avatar border or guard score to the UI, keyed by liveUserId.
 */
package com.melrivel.match.livekit.common.component.audios.iview;

import com.melrivel.common.entity.match.info.MatchGuardBean;

public interface IMatchFireView {
    void onRefreshFireData(String liveUserId, String username, String head_img, int sum_score);
    void onRefreshGirlData(String liveUserId, String username, String head_img);
    void onRefreshBorderData(String liveUserId, MatchGuardBean.AvaterBorder avaterBorder);
    void onRefreshGuardData(String liveUserId, int sum_score);
}
