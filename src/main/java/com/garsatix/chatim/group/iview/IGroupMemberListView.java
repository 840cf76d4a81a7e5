/*
 * Callbacks GroupMemberListPresenter uses to deliver member or blacklist pages and to confirm that
 * one member was taken off the blacklist.
 */
package com.garsatix.chatim.group.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.group.GroupMemberInfo;

import java.util.List;

public interface IGroupMemberListView extends IBaseView {
    void onRefreshList(List<GroupMemberInfo> temlist, Boolean isCarry, int pageSize);

    /**
     * 移除黑名单成功
     * @param gid
     * @param join_id
     */
    void onRemoveBlackSuccess(String gid, String join_id);
}
