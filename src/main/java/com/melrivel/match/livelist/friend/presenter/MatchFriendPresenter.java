/*
 * Loads one page of friend rooms and hands it to the attached view. Every failure goes to the
 * view's network error state: a failed response, a network error, or a signing exception thrown
 * while the request is set up.
 */
package com.melrivel.match.livelist.friend.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchFriendListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.friend.iview.IMatchFriendView;

public class MatchFriendPresenter extends BasePresenter<IMatchFriendView> {

    /**
     * The request is built and sent inside the try, because setting it up can throw
     * OpensnsException before any callback runs.
     */
    public void fetchRoomList(final int page){
        try {
            requestDateNew(LiveService.getInstance().friendListRoom(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object resultData) {
                    MatchFriendListBean bean = (MatchFriendListBean) resultData;
                    // The page argument is passed back unchanged with the server's last-page flag,
                    // so the view learns which request these rows answer.
                    iView.onRefreshList(bean.getData().getList(),page,bean.getData().isIs_last_page());
                }
                @Override
                public void onFaild(Object resultData) {
                    BaseBean baseBean = (BaseBean) resultData;
                    // A failed response shows the view an empty message and code 0, the same as a
                    // signing error.
                    iView.showNetError("", 0);
                }
                @Override
                public void onNetWorkError(String resultData) {
                    iView.showNetError(resultData, 0);
                }
            });
        } catch (OpensnsException e) {
            // A signing error is logged and shown with the same error state as a network error.
            e.printStackTrace();
            iView.showNetError("", 0);
        }
    }


    @Override
    public void onDestroy() {
        // Cancels pending requests through the base presenter when the presenter is destroyed.
        cancelRequest();
    }
}
