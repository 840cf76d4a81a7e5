/*
 * View for the recent group list: MatchGroupListPresenter calls refreshGroupList with a non-empty
 * list, otherwise onEmeptyGroup.
 */
package com.melrivel.match.livekit.common.component.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.group.GroupInfo;

import java.util.List;

public interface IMatchGroupListView extends IBaseView
{

    public void onEmeptyGroup();
    public void refreshGroupList(List<GroupInfo> list);

}
