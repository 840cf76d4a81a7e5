/*
 * Loads a randomized list of recently created groups for IGroupListView. A non-empty result goes
 * to refreshGroupList. An empty result, a failure and a network error all lead to the same
 * onEmeptyGroup call, so the view has a single empty state to show. onDestroy passes teardown to
 * the inherited cancelRequest.
 */
package com.garsatix.chatim.chat.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.chatim.chat.iview.IGroupListView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.group.GroupListBean;

public class GroupListPresenter extends BasePresenter<IGroupListView> {


    /**
     * 获取新来群
     */
    public void fetchGroupRecentList() {
        try {
            requestDateNew(NetService.getInstance().recentGroupRandomList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GroupListBean recentGroupBean = (GroupListBean) data;
                    if (iView != null) {
                        // The size check splits the outcome: at least one group refreshes the
                        // list, and zero groups shows the empty state.
                        if (recentGroupBean.getData().getGroup().size() > 0) {
                            iView.refreshGroupList(recentGroupBean.getData().getGroup());
                        } else {
                            iView.onEmeptyGroup();
                        }
                    }
                }

                @Override
                public void onFaild(Object faildBean) {
                    BaseBean baseBean = (BaseBean) faildBean;
                    // Failure is shown the same way as an empty result.
                    if (iView != null) {
                        iView.onEmeptyGroup();
                    }

                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iView != null) {
                        iView.onEmeptyGroup();

                    }
                }
            });
        } catch (OpensnsException e) {
            // An exception raised while the request is built is only printed, and the view then
            // gets neither a list nor the empty state.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        cancelRequest();
    }

}
