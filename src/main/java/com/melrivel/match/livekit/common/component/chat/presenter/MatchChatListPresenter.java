/*
 * Loads the signed-in user's focus-active user list and hands it to an IMatchChatListView.
 * fetchFocusActiveList picks one of two NetService endpoints by the stored user type and sends it
 * through the base requestDateNew. On success it casts the result to HomListBean and forwards the
 * inner list to the view.
 */
package com.melrivel.match.livekit.common.component.chat.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatListView;

public class MatchChatListPresenter extends BasePresenter<IMatchChatListView> {

    @Override
    public void onDestroy()
    {

    }
    /**
     * 根据用户类型获取关注列表
     */
    public void fetchFocusActiveList()
    {
        try
        {
            // Only NOMAL_USER uses userActiveFocusList; every other user type falls through to
            // girlActiveFocusList, which has an identical callback.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            {
                requestDateNew(NetService.getInstance().userActiveFocusList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o)
                    {
                        HomListBean bean = (HomListBean) o;
                        // Only the success path reaches the view; onFaild and onNetWorkError make
                        // no view call, so the screen keeps its previous list.
                        iView.onRefreshFocusActiveList(bean.getData().getList());
                    }

                    @Override
                    public void onFaild(Object o)
                    {
                        BaseBean bean = (BaseBean)o;
                    }
                    @Override
                    public void onNetWorkError(String NetError)
                    {

                    }
                });
            }else
            {
                requestDateNew(NetService.getInstance().girlActiveFocusList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o)
                    {
                        HomListBean bean = (HomListBean) o;
                        iView.onRefreshFocusActiveList(bean.getData().getList());
                    }

                    @Override
                    public void onFaild(Object o)
                    {
                        BaseBean bean = (BaseBean)o;
                    }
                    @Override
                    public void onNetWorkError(String NetError)
                    {

                    }
                });
            }

        } catch (OpensnsException E)
        {
            // An OpensnsException is only printed, so no request callback and no view update
            // follow.
            E.printStackTrace();
        }
    }


}
