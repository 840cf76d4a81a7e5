/*
 * Callbacks through which the presenter hands block-list results and unblock outcomes back to the
 * dialog.
 */
package com.melrivel.match.livekit.common.popview.kick.iview;

import com.melrivel.common.entity.match.info.MatchBlockInfo;

import java.util.List;

public interface ILiveMatchKickView {

    void onRefreshList(List<MatchBlockInfo> blockInfos);

    void onRefreshFail(String msg);

    void delKickSuccess(String userId);

    void delKickError(String msg);
}
