/*
 * Loads and updates group chat data for an IConversationGroupView supplied at construction.
 * fetchDetail shows the group detail. When the detail has a master name, it refreshes the
 * GroupAsynDataUtil cache and GroupManager's name, master and count, and hides the group when
 * isIsin is false. updateGroupName pushes a new name to the view and GroupManager only after the
 * server accepts it. fetchMatsterInPair forwards the pairing status to the view. onDestroy does
 * not clear iView, and callbacks call it without a null check.
 */
package com.melrivel.conversation.presenter;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.conversation.iview.IConversationGroupView;

public class ConversationGroupPresenter extends BasePresenter<IConversationGroupView> {

    public ConversationGroupPresenter(IConversationGroupView IConversationGroupView) {
        this.iView = IConversationGroupView;
    }

    public void fetchDetail(final String groupsId) {
        try {
            requestDateNew(NetService.getInstance().groupDetail(groupsId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    GroupDetailBean bean = (GroupDetailBean) response;
                    iView.onRefreshDetailData(bean);

                    // With an empty master name, the whole cache update and the hide step are
                    // skipped, even when isIsin is false.
                    if (StringUtils.isNotEmpty(bean.getData().getGroup().getMasterName())){
                        GroupAsynDataUtil.getInstance().updateCache(groupsId,bean.getData().getGroup().getMasterName(),bean.getData().getGroupcount());
                        // The count is passed as a string here, but as a number to updateCache
                        // above.
                        GroupManager.getInstance().refreshGroupNameAndMasterNameAndCount(groupsId,bean.getData().getGroup().getGroupName(),bean.getData().getGroup().getMasterName(),""+bean.getData().getGroupcount());
                        if (!bean.getData().isIsin()){
                            // Hides the group by id while the view has already received the
                            // detail.
                            GroupManager.getInstance().hiddenGroupByID(groupsId);
                        }
                    }
                }

                @Override
                public void onFaild(Object response) {
                    // Both failure paths give the view the same empty message and code 0, so it
                    // cannot tell a server rejection from a network error.
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("",0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void updateGroupName(final String groupId, final String groupName){
        try {
            requestDateNew(NetService.getInstance().updateGroupName(groupId, groupName), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    // Shows the name the caller requested, not a value read from the response.
                    iView.onRefreshGroupName(groupName);
                    GroupManager.getInstance().refreshGroupName(groupId,groupName);

                }

                @Override
                public void onFaild(Object response) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchMatsterInPair(String girlId) {
        try {
            requestDateNew(NetService.getInstance().materInPairOrVoice(girlId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    MatchIsPairingBean bean = (MatchIsPairingBean) response;
                    // Only success reaches the view; failures below are ignored.
                    iView.onRefreshMaster(bean);
                }

                @Override
                public void onFaild(Object response) {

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

    }

}
