/*
 * Loads group member pages and the group's blacklist for a member list screen, and lifts members
 * off the blacklist. Both list fetches feed the same onRefreshList callback with items, a
 * last-page flag and a page size, and the presenter keeps no state of its own. Failures of the two
 * fetches show a network error, while a failed blacklist removal is silent. onDestroy calls
 * cancelRequest.
 */
package com.garsatix.chatim.group.presenter;

import com.garsatix.chatim.group.iview.IGroupMemberListView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.group.GroupMemberBlackListBean;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.entity.group.GroupMemberListBean;

import java.util.List;

public class GroupMemberListPresenter extends BasePresenter<IGroupMemberListView> {

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    /**
     * 拉去群成员列表
     * @param page
     * @param groupId
     */
    public void fetchMemberList(int page, String groupId) {
        try {
            requestDateNew(NetService.getInstance().groupMembers(page, groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupMemberListBean groupMemberListBean = (GroupMemberListBean)o;
                    // Unlike GroupManagerPresenter, this presenter passes the list on unfiltered,
                    // with the current user included.
                    List<GroupMemberInfo> list = groupMemberListBean.getData().getPage().getList();

                    iView.onRefreshList(list, groupMemberListBean.getData().getPage().isLastPage(), groupMemberListBean.getData().getPage().getPageSize());
                }

                @Override
                public void onFaild(Object o) {
                    // The server's failure object is dropped and an empty message is shown,
                    // whereas a network error forwards its text.
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg, 0);

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉去拉黑的成员列表
     * @param groupId
     */
    public void fetchMemberBlackList(String groupId){
        try {
            requestDateNew(NetService.getInstance().groupMembersBlackList(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupMemberBlackListBean groupMemberBlackListBean = (GroupMemberBlackListBean) o;
                    // The blacklist response keeps its entries in black_list and its paging values
                    // directly on data, not under a page object as member lists do.
                    List<GroupMemberInfo> list = groupMemberBlackListBean.getData().getBlack_list();

                    iView.onRefreshList(list, groupMemberBlackListBean.getData().isLastPage(), groupMemberBlackListBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object o) {
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg, 0);

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除黑名单
     * @param groupId
     * @param join_id
     * @param ext
     */
    public void delMemberBlack(final String groupId, final String join_id, String ext){
        try {
            requestDateNew(NetService.getInstance().delMembersBlack(groupId, join_id, ext), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // On success, the view receives the caller's own groupId and join_id, which
                    // identify the cleared entry. The response body is not read, and failures are
                    // silent.
                    iView.onRemoveBlackSuccess(groupId, join_id);
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException thrown while building the request is only printed, and no
            // callback reaches the view.
            e.printStackTrace();
        }
    }

}
