/*
 * Callbacks that deliver a group's detail, a pairing-check result and a group name string to the
 * screen.
 */
package com.melrivel.conversation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;

public interface IConversationGroupView extends IBaseView {

    void onRefreshDetailData(GroupDetailBean data);

    void onRefreshMaster(MatchIsPairingBean data);

    void onRefreshGroupName(String data);
}
