/*
 * Callbacks a presenter invokes to hand the friend screens a page of follow users or blacklist
 * entries, with a last-page flag and offset, or to confirm an unblock.
 */
package com.garsatix.chatim.friend.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;

import java.util.List;

public interface IFocusView extends IBaseView {
    void refreshListCallBack(List<FocusBean.ListBean> list, Boolean isLastPage, int offet);
    void refreshBlackCallBack(List<BlackListBean.ListBean> list, Boolean isLastPage, int offet);
    void removeBlackSuccess(int userId, int isBlack);
}
