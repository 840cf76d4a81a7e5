/*
 * Callbacks through which the ban list screen receives the loaded list, unban results and error
 * messages.
 */
package com.melrivel.match.livekit.common.popview.ban.iview;

import com.melrivel.common.entity.match.info.MatchNewUserBean;

import java.util.List;

public interface ILiveMatchBanView {
    void onRefreshFail(String msg);
    void onRefreshList(List<MatchNewUserBean> userList);
    void delBlackError(String msg);
    void delBlackSuccess(String targetId);
}
