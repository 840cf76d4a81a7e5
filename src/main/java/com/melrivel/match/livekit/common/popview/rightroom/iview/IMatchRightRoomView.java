/*
 * Callbacks through which the presenter hands updated tab data to the screen after a request
 * finishes or a follow status changes.
 */
package com.melrivel.match.livekit.common.popview.rightroom.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomTabBean;

public interface IMatchRightRoomView extends IBaseView {

    /**
     * 刷新推荐列表
     */
    void onRefreshRecommendList(MatchRightRoomTabBean bean);

    /**
     * 刷新观看记录列表
     */
    void onRefreshRecordList(MatchRightRoomTabBean bean);

    /**
     * 刷新所有 Tab
     */
    void onRefreshAllTabList();
}
