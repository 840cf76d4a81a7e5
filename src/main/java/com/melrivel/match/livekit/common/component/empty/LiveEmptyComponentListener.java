/*
 * Callbacks through which LiveEmptyComponent reports to its host when the user retries, leaves,
 * taps a user or room, reports a kick-out, or opens an exclusive room; each is invoked only while
 * a listener is set.
 */
package com.melrivel.match.livekit.common.component.empty;

import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

/**
 * @desp 空布局对外接口
 */
public interface LiveEmptyComponentListener {

    void onEmptyComponentClickError();

    void onEmptyComponentLeaveBack();

    void onEmptyComponentClickUserInfo(UserListDataBean userListDataBean);

    void onEmptyComponentRefreshNewRoom(MatchRoomInfo roomInfo);

    void onEmptyComponentClickKitOutReport(String roomId);

    void onEmptyComponentClickExclusive(String roomId);

}
