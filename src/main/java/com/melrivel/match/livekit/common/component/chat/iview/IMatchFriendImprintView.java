/*
 * View callback through which MatchFriendImprintPresenter delivers the fetched LoveInfo list;
 * errors go through the base showNetError.
 */
package com.melrivel.match.livekit.common.component.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recommend.LoveBean;

import java.util.List;

public interface IMatchFriendImprintView extends IBaseView
{
    public void onRefreshList(List<LoveBean.LoveInfo> list);
}
