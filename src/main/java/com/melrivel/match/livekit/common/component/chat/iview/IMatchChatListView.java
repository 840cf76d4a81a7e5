/*
 * View callback that receives the focus-active user list MatchChatListPresenter loads on success.
 */
package com.melrivel.match.livekit.common.component.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.List;

public interface IMatchChatListView extends IBaseView{

    public void onRefreshFocusActiveList(List<UserListDataBean> list);
}
