/*
 * Runs the group detail screen's server requests and routes their results to the attached
 * IGroupDetailView. Each method wraps one NetService call in requestDateNew with an anonymous
 * BaseCallBack, so results arrive asynchronously. Only fetchDetail reports failures; the other
 * methods ignore them. fetchDetail and updateGroupName also write server-confirmed data into the
 * local group stores held by GroupAsynDataUtil and GroupManager.
 */
package com.garsatix.chatim.group.presenter;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.chatim.group.iview.IGroupDetailView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.match.MaterInPairBean;

/**
 * @Describe 群详情能力Presenter
 */
public class GroupDetailPresenter extends BasePresenter<IGroupDetailView> {

    /**
     * 拉去群主信息和群信息
     *
     * @param groupsId
     */
    public void fetchDetail(final String groupsId) {
        try {
            requestDateNew(NetService.getInstance().groupDetail(groupsId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    final GroupDetailBean groupDetailBean = (GroupDetailBean) o;
                    // The view is refreshed before any cache work, so it shows the data even when
                    // the master-name check below skips caching.
                    iView.onRefreshDetailData(groupDetailBean);
                    // Both cache updates and the hide step run only when the master name is
                    // non-empty. An empty master name leaves the caches and the group's visibility
                    // unchanged.
                    if (StringUtils.isNotEmpty(groupDetailBean.getData().getGroup().getMasterName())){
                        //更新群缓存表
                        GroupAsynDataUtil.getInstance().updateCache(groupsId, groupDetailBean.getData().getGroup().getMasterName(), groupDetailBean.getData().getGroupcount());
                        //更新缓存表
                        GroupManager.getInstance().refreshGroupNameAndMasterNameAndCount(groupsId,
                                groupDetailBean.getData().getGroup().getGroupName(),
                                groupDetailBean.getData().getGroup().getMasterName(),
                                groupDetailBean.getData().getGroupcount() + "");

                        // When the server reports that the current user is not in the group
                        // (isIsin is false), the group is hidden locally by its id.
                        if (!groupDetailBean.getData().isIsin()){
                            GroupManager.getInstance().hiddenGroupByID(groupsId);
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {
                    // Both failure paths show the same error with an empty message. The network
                    // error text msg is not passed on.
                    iView.showNetError("", 0);
                }
                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("", 0);
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws OpensnsException, the exception is only printed and
            // no callback runs, so the view is never told.
            e.printStackTrace();
        }
    }

    /**
     * 修改群名称
     *
     * @param groupname
     * @param groupId
     */
    public void updateGroupName(final String groupId, final String groupname) {
        try {
            requestDateNew(NetService.getInstance().updateGroupName(groupId, groupname), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    //数据库更新群名称
                    GroupManager.getInstance().refreshGroupName(groupId, groupname);
                    // The local name changes only after the server accepts the rename. The view
                    // receives the name the caller sent, not anything read from the response. On
                    // failure, neither the local store nor the view is touched.
                    iView.onRefreshGroupName(groupname);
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

    /**
     * 设置首页群开关
     *
     * @param isOpen
     */
    public void updateGroupViewInIndex(final boolean isOpen) {
        try {
            // Only this request passes "DIALOG_LOADING" to requestDateNew; the other calls in this
            // class pass an empty string.
            requestDateNew(NetService.getInstance().updateGroupViewInIndex(isOpen), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.onUpdateGroupViewInIndexSuccess(isOpen);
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

    /**
     * 拉去当前群主的配对id
     * @param groupId
     */
    public void fetchMatsterInPair(String groupId){
        try {
            requestDateNew(NetService.getInstance().materInPair(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MaterInPairBean masterInPairBean = (MaterInPairBean) o;
                    // The pairing bean reaches the view unchanged, and a failure leaves the view
                    // uninformed.
                    iView.onRefreshMaster(masterInPairBean);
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

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
