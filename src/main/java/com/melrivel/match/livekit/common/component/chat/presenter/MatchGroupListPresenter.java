/*
 * Loads a random list of recent groups and routes the outcome to an IMatchGroupListView.
 * fetchGroupRecentList sends recentGroupRandomList through requestDateNew and casts a success
 * result to GroupListBean. onDestroy calls the base cancelRequest.
 */
package com.melrivel.match.livekit.common.component.chat.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.group.GroupListBean;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchGroupListView;

public class MatchGroupListPresenter extends BasePresenter<IMatchGroupListView>
{

    @Override
    public void onDestroy() {
        cancelRequest();
    }
    public void fetchGroupRecentList()
    {
        try {

            requestDateNew(NetService.getInstance().recentGroupRandomList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupListBean bean = (GroupListBean) o;
                    // Every callback checks iView for null first, so a result that arrives with no
                    // view attached is dropped.
                    if(iView != null)
                    {
                        // A non-empty group list refreshes the view. An empty list, a failure and
                        // a network error all end in onEmeptyGroup, so the view shows one empty
                        // state for every outcome without groups.
                        if (bean.getData().getGroup().size() > 0) {

                            iView.refreshGroupList(bean.getData().getGroup());
                        } else {
                            iView.onEmeptyGroup();
                        }
                    }
                }

                @Override
                public void onFaild(Object o)
                {
                    if(iView != null)
                    {
                        iView.onEmeptyGroup();
                    }

                }
                @Override
                public void onNetWorkError(String NetError)
                {
                    if(iView != null)
                    {
                        iView.onEmeptyGroup();
                    }
                }
            });
        } catch (OpensnsException E) {
            E.printStackTrace();
        }
    }


}
