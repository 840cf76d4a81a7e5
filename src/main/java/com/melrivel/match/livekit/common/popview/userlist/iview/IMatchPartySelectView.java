/*
 * View callbacks for a party room's joined-user list: either the loaded list or a failed load.
 */
package com.melrivel.match.livekit.common.popview.userlist.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.list.MatchPartyRoomUserListBean;

public interface IMatchPartySelectView extends IBaseView {

    void onFailed();

    void refreshRoomUserList(MatchPartyRoomUserListBean matchRoomUserListBean);
}
