/*
 * Callbacks the right-room pages send to their host: loading more records, the more button,
 * following and unfollowing a record, and entering a room.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter;

import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;

public interface IMatchRightRoomVpAdapterListener {

    // 请求加载更多记录
    void onRequestRecordLoadMore();

    //点击更多
    void onClickMore();

    //取消关注
    void onClickDelFocus(MatchRecommendRoomInfo.RecordData data);

    //关注
    void onClickFocus(MatchRecommendRoomInfo.RecordData data);

    //进入房间
    void onClickRoomInfo(MatchRecommendRoomInfo.RecommendData data);
}
