/*
 * Declares how the angel ranking receives score updates, is opened or closed, and is adjusted when
 * a user leaves.
 */
package com.melrivel.match.livekit.mode.party.presenter.angle;

import com.melrivel.common.entity.match.list.MatchSortListBean;

public interface LivePartyAngleProtocol {

    void setAngleData(MatchSortListBean mMatchAngleUserInfo);

    /**
     * 开启天使榜
     */
    void setAngleByOpen();

    /**
     * 关闭天使榜
     */
    void closeAngle();

    /**
     * 用户离开房间后，处理天使榜
     */
    void updateAngleByLeave(String mRongCloud);
}
