/*
 * Declares group joining for a party room, either from a given group bean or into the current
 * host's group.
 */
package com.melrivel.match.livekit.mode.party.presenter.order;

import com.melrivel.common.entity.user.GroupInfoBean;

public interface LivePartyOrderProtocol {

    void addUserGroupByGroupInfo(GroupInfoBean bean);

    /**
     * 加入当前房间红娘的群组
     */
    void addMasterGroup();

}
