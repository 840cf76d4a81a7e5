/*
 * Backs the group management screen. It builds the two removal choices for an action sheet, loads
 * member pages with the current user left out, and asks the server to remove the selected members,
 * optionally blacklisting them. actionSheetBeanList is the presenter's only state. Member pages
 * reach the view through onRefreshList with the server's last-page flag and page size, and a
 * confirmed removal reaches it through onDelSuccess.
 */
package com.garsatix.chatim.group.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.group.iview.IGroupManagerView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.entity.group.GroupMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 群管理功能业务处理类
 */
public class GroupManagerPresenter extends BasePresenter<IGroupManagerView> {

    /**
     * This list is filled only by initActionSheetBeanList. The getter returns this same list
     * rather than a copy, so callers see later additions.
     */
    private List<ActionSheetBean> actionSheetBeanList = new ArrayList<>();

    public List<ActionSheetBean> getActionSheetBeanList() {
        return actionSheetBeanList;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * ActionSheet设置数据
     */
    public void initActionSheetBeanList() {
        // Each call appends two entries instead of replacing the list, so two calls leave four
        // entries. Index 0 is plain removal and index 1 is removal with blacklisting.
        ActionSheetBean actionSheetBean = new ActionSheetBean();
        actionSheetBean.setIndex(0);
        actionSheetBean.setTitle("移出群聊");
        actionSheetBeanList.add(actionSheetBean);

        ActionSheetBean actionSheetBean1 = new ActionSheetBean();
        actionSheetBean1.setIndex(1);
        actionSheetBean1.setTitle("移出并拉黑");
        actionSheetBeanList.add(actionSheetBean1);
    }

    /**
     * 拉去群成员列表
     *
     * @param page
     * @param groupId
     */
    public void fetchMemberList(int page, String groupId) {
        try {
            requestDateNew(NetService.getInstance().groupMembers(page, groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupMemberListBean groupMemberListBean = (GroupMemberListBean) o;
                    //过滤当前用户
                    List<GroupMemberInfo> list = groupMemberListBean.getData().getPage().getList();
                    // Drops the first entry whose detail id equals the logged-in uid. The break
                    // right after remove is required, because continuing a for-each over a
                    // standard list after a structural removal throws
                    // ConcurrentModificationException.
                    for (GroupMemberInfo item : list) {
                        if (item.getDetail().getId() == UserStorage.getInstance().getUid()) {
                            list.remove(item);
                            break;
                        }
                    }
                    // The last-page flag and page size come from the unfiltered page, so a page
                    // can reach the view with one entry fewer than pageSize.
                    iView.onRefreshList(list, groupMemberListBean.getData().getPage().isLastPage(), groupMemberListBean.getData().getPage().getPageSize());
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
     * 踢出群成员  或 踢出并拉黑
     *
     * @param groupId
     * @param del_ids
     * @param isBlack
     */
    public void delMembers(String groupId, final ArrayList<String> del_ids, final boolean isBlack) {
        // An empty selection never reaches the server. The user is asked to pick members, and the
        // method returns.
        if (del_ids.size() == 0) {
            ToastUtil.showLongToast("请选择群成员");
            return;
        }
        // The selected ids are collapsed into one string, with "," as the separator argument,
        // before they are sent.
        final String userIds = StringUtils.arrayList2String(del_ids, ",");
        try {
            requestDateNew(NetService.getInstance().delMembers(groupId, userIds, isBlack), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    // The view learns only whether the removal included blacklisting. Both failure
                    // paths do nothing.
                    iView.onDelSuccess(isBlack);
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
