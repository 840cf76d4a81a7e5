/*
 * Loads the data for a chat list screen and hands each result to the attached IChatListView. Every
 * fetch first reads the user type from UserStorage, which decides which endpoint is called or
 * whether any request is made at all. Most responses are cast to their bean types and unwrapped
 * before they reach the view. Failures and network errors are dropped silently, except in
 * fetchGirlBar, which sends null to the view. onDestroy passes teardown to the inherited
 * cancelRequest.
 */
package com.garsatix.chatim.chat.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.chatim.chat.iview.IChatListView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.ChatMatchBean;
import com.melrivel.common.entity.conversation.GirlStatusBean;
import com.melrivel.common.entity.girlcentre.GirlCentreBannerBean;
import com.melrivel.common.entity.home.HomListBean;

public class ChatListPresenter extends BasePresenter<IChatListView> {


    /**
     * 获取关注的活跃用户列表
     */
    public void fetchFocusActiveList() {
        try {
            // NOMAL_USER reads userActiveFocusList and every other type reads girlActiveFocusList.
            // Both responses are unwrapped the same way, so the view gets one list shape either
            // way.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userActiveFocusList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only the inner list of the HomListBean reaches the view; the wrapper
                        // itself is discarded.
                        HomListBean homListBean = (HomListBean) data;
                        iView.onRefreshFocusActiveList(homListBean.getData().getList());
                    }

                    @Override
                    public void onFaild(Object faildBean) {
                        BaseBean baseBean = (BaseBean) faildBean;

                    }

                    // A network error leaves the view as it was, with no callback.
                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().girlActiveFocusList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        HomListBean homListBean = (HomListBean) data;
                        iView.onRefreshFocusActiveList(homListBean.getData().getList());
                    }

                    @Override
                    public void onFaild(Object faildBean) {
                        BaseBean baseBean = (BaseBean) faildBean;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取女用户状态列表
     */
    public void fetchGirlStatusList(String ids) {
        // Other user types make no request, so the view is never given a status list for them.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                // ids is passed on as given; this method does not check or reformat it.
                requestDateNew(NetService.getInstance().getGirlListStatus(ids), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        GirlStatusBean baseBean = (GirlStatusBean) data;
                        // The view is given only the girl_status list from the response, not the
                        // wrapper.
                        iView.onRefreshGirlsStatusList(baseBean.getData().getGirl_status());
                    }

                    @Override
                    public void onFaild(Object faildBean) {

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


    /**
     * 获取聊天室信息
     */
    public void fetchMatchRoom() {
        // Both conditions must hold: the chat room action flag from ActionManager and the
        // NOMAL_USER type. If either fails, nothing is requested.
        if (ActionManager.getInstance().getChatRoomAction() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                // Uses requestDateNoLog, which takes no tag string, unlike the requestDateNew
                // calls above.
                requestDateNoLog(NetService.getInstance().getChatMatch(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ChatMatchBean baseBean = (ChatMatchBean) data;
                        // A null bean or a null data field leaves the view untouched, so an old
                        // room stays on screen.
                        if (baseBean != null && baseBean.getData() != null) {
                            iView.onRefreshRoomData(baseBean.getData().getRoom());
                        }
                    }

                    @Override
                    public void onFaild(Object faildBean) {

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

    /**
     * 获取女用户中心横幅信息
     */
    public void fetchGirlBar() {
        try {
            // Only MARK_USER requests the banner; any other type causes neither a request nor a
            // view callback.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNoLog(NetService.getInstance().fetchGirlBar(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        GirlCentreBannerBean baseBean = (GirlCentreBannerBean) data;
                        // A missing body is skipped without notifying the view, but a failure or
                        // network error sends null instead.
                        if (baseBean != null && baseBean.getData() != null && iView != null) {
                            iView.onRefreshGirlBar(baseBean.getData());
                        }
                    }

                    @Override
                    public void onFaild(Object faildBean) {
                        if (iView != null) {
                            // null tells the view that no banner is available, so the view has to
                            // accept a null argument here.
                            iView.onRefreshGirlBar(null);
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (iView != null) {
                            iView.onRefreshGirlBar(null);
                        }
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases in-flight requests when the presenter is torn down, via the inherited
     * cancelRequest.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }

}
