/*
 * Callbacks that the cross-room link presenters use to push results to a popup: the fetched room
 * list, a failed-fetch message, and a successful apply or accept.
 */
package com.melrivel.match.livekit.common.popview.cross.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchCrossInfo;

import java.util.List;

public interface IMatchCrossInviteView extends IBaseView {

    /**刷新列表*/
    void refreshInviteList(List<MatchCrossInfo> linkInfos);

    /**邀请方使用，申请连麦成功*/
    void applyLinkSuccess(int countdown_ss, int position, MatchCrossInfo info);

    /**列表获取失败时显示提示信息*/
    void showFailMsg(String msg);

    /**被邀请方使用，接受邀请连麦成功*/
    void acceptLinkSuccess(int position, MatchCrossInfo info);
}
