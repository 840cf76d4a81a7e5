/*
 * Callback contract for the red-packet reward history screen: a presenter delivers one page of
 * rows with a has-next-page flag, or reports failure.
 */
package com.melrivel.match.livelist.redpacket.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.list.MatchRedPacketRewardHistoryList;

import java.util.List;

/**
 * @程序的功能： 红包历史奖励的界面
 */

public interface IMatchRedPacketRewardHistoryView extends IBaseView{
    void onRefreshList(List<MatchRedPacketRewardHistoryList> list,boolean isHasNextPage);

    void onFail();
}
