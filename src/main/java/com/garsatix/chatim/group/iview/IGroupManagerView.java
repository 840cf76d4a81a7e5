/*
 * Callbacks GroupManagerPresenter uses to deliver a member page, with the current user filtered
 * out, and to report a successful removal.
 */
package com.garsatix.chatim.group.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.group.GroupMemberInfo;

import java.util.List;

/**
 * @Describe 群管理界面接口
 */
public interface IGroupManagerView extends IBaseView {
    void onRefreshList(List<GroupMemberInfo> temlist, Boolean isCarry, int pageSize);

    /**
     * 删除成功
     * @param isBlack 是否拉入黑名单
     */
    void onDelSuccess(boolean isBlack);
}
