/*
 * Declares the seat-charge and group-join steps of the live video room, including cancelling a
 * charge still inside its five-second delay.
 */
package com.melrivel.match.livekit.mode.video.presenter.order;

import com.melrivel.common.entity.user.GroupInfoBean;

public interface LiveVideoOrderProtocol {
    void onWheatCreateOrder(boolean canCreatePrepaid, boolean modifyHasWheatUser);

    void onWheatTwiceCreateOrder();

    void cancelOrderLessThanFiveSecond();

    void addUserGroupByGroupInfo(GroupInfoBean groupInfoBeanData);

    void addMasterGroup();
}
