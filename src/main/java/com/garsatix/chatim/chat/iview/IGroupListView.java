/*
 * View callbacks for the group chat list: a presenter either passes a list of groups to show or
 * signals that there are none.
 */
package com.garsatix.chatim.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.group.GroupInfo;

import java.util.List;

public interface IGroupListView extends IBaseView {

    /**
     * 群聊刷新
     */
    void  refreshGroupList(List<GroupInfo> groupInfos);


    /**
     * 群聊空页面
     */
    void onEmeptyGroup();
}
