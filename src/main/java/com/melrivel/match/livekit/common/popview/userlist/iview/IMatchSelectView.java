/*
 * View callbacks that MatchSelectPresenter drives: four list refreshes, each fed the bean its
 * matching fetch returns, onFailed for errors, and an allow or refuse answer from canOnVedio.
 */
package com.melrivel.match.livekit.common.popview.userlist.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchUserBean;
import com.melrivel.common.entity.match.list.MatchActiveGirlBean;
import com.melrivel.common.entity.match.list.MatchActiveUserBean;
import com.melrivel.common.entity.match.list.MatchRoomGirlListBean;
import com.melrivel.common.entity.match.list.MatchRoomUserListBean;

public interface IMatchSelectView extends IBaseView {

    void onFailed();

    void refreshRoomUserList(MatchRoomUserListBean matchRoomUserListBean);
    void refreshRoomGirlList(MatchRoomGirlListBean matchRoomGirlListBean);
    void refreshActiveUserList(MatchActiveUserBean matchActiveUserBean);
    void refreshActiveGirlList(MatchActiveGirlBean matchActiveGirlBean);
    /**
     * Both receive the same MatchUserBean that was passed to canOnVedio, so the view can tell
     * which user was answered.
     */
    void allowToUserOnWheat(MatchUserBean item);
    void refuseToUserOnWheat(MatchUserBean item);
}
