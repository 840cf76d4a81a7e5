/*
 * Callback a recommendation presenter uses to hand the empty screen its trimmed activity-user and
 * match-room lists.
 */
package com.melrivel.match.livekit.common.component.empty.iview;

import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.List;

public interface IMatchRecommendView {

    void refreshEmptyActivityList(List<UserListDataBean> listDataBeans);
    void refreshEmptyMatchListRoom(List<MatchRoomInfo> infoList);

}
