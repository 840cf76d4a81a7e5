/*
 * View contract for the friend room list: it receives one page of rooms, the page number and
 * whether that page is the last.
 */
package com.melrivel.match.livelist.friend.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchFriendRoomInfo;

import java.util.List;

public interface IMatchFriendView extends IBaseView {

    /**
     * 刷新列表数据
     * @param list
     */
    void onRefreshList(List<MatchFriendRoomInfo> list, int page, boolean isLastPage);
}
