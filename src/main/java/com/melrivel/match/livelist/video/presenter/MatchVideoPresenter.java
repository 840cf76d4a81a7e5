/*
 * Turns requests from the match video screen into calls through a shared request helper, and hands
 * each parsed response to the view through the inherited iView field. Each callback casts the
 * result object to the bean type its own request returns. Room list, focus list and search
 * requests are sent only when a non-empty token is stored, so with no token they return without
 * any view callback. History, clear-history and banner requests skip that check.
 */
package com.melrivel.match.livelist.video.presenter;

import android.util.Log;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.common.entity.match.list.MacthListRoomBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.match.list.MatchFocusListBean;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.video.iview.IMatchVideoView;

/**
 * Fetches list, focus, search, history and banner data and pushes the results to the view. An
 * OpensnsException raised while building a request is only printed, and the view gets no callback,
 * except in fetchRoomList, where it shows the same error as a network error.
 */
public class MatchVideoPresenter extends BasePresenter<IMatchVideoView> {

    @Override
    public void onDestroy() {

    }

    /**
     * Requests the given page of rooms. On success it unpacks the page's list, last-page flag and
     * page size, plus the response banner, into one refreshListRoom call. A server failure and a
     * network error both end in showNetError with code 0; the server case passes an empty message.
     */
    public void fetchRoomList(int page){
        try {
            if (UserStorage.getInstance().getToken()!=null && UserStorage.getInstance().getToken().length()>0){
                requestDateNew(LiveService.getInstance().girlListRoomV2( page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        MacthListRoomBean entity = (MacthListRoomBean) object;
                        iView.refreshListRoom(entity.getData().getPage().getList(),entity.getData().getPage().getLastPage(),
                                entity.getData().getPage().getPageSize(),entity.getData().getBanner());
                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean base=(BaseBean) object;
                        iView.showNetError("",0);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg,0);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
            iView.showNetError("",0);
        }
    }

    /**
     *获取用户关注主播列表
     *
     */
    public void fetchMatchingList(){
        try {
            // Besides the token, the user type must equal UserType.NOMAL_USER, so other users get
            // no request. Server and network failures are dropped silently, so the focus row keeps
            // whatever it showed before.
            if (UserStorage.getInstance().getToken()!=null && UserStorage.getInstance().getToken().length()>0 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(LiveService.getInstance().userFocusInRoom(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        MatchFocusListBean entity = (MatchFocusListBean) object;

                        iView.refreshFocusListRoom(entity.getData().getJsonList());
                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean base=(BaseBean) object;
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
     *获取搜索结果
     *
     */
    public void fetchSearchMatchingList(final String key_works, final boolean showDialog, final boolean isClickSearch){
        try {
            if (UserStorage.getInstance().getToken()!=null && UserStorage.getInstance().getToken().length()>0){
                // showDialog controls both ends: each of the three callbacks dismisses the dialog
                // only when it was shown here, so show and dismiss stay paired.
                if (showDialog){
                    iView.showProgressDialog();
                }
                requestDateNew(LiveService.getInstance().pairSearchRoomV2(key_works), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (showDialog){
                            iView.dismissProgressDialog();
                        }
                        MatchSearchRoomBean entity = (MatchSearchRoomBean) object;

                        // key_works and isClickSearch are passed back unchanged, so the view can
                        // tell which query and which trigger produced these results.
                        iView.searchListRoom(entity,key_works,isClickSearch);
                    }

                    @Override
                    public void onFaild(Object object) {
                        if (showDialog){
                            iView.dismissProgressDialog();
                        }
                        BaseBean base=(BaseBean) object;
                        // A null result or code 1801 skips the generic error, but searchFail is
                        // still called. For example, code 1801 gives only searchFail, while code
                        // 500 gives showNetError and then searchFail.
                        if (base!=null && base.getCode()!=1801){
                            iView.showNetError("",0);
                        }
                        iView.searchFail();
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (showDialog){
                            iView.dismissProgressDialog();
                        }
                        // A network error shows its message but, unlike a server failure, does not
                        // call searchFail.
                        iView.showNetError(msg,0);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     *获取历史记录
     */
    public void fetchSearchHistory(){
        try {
            // No token check is made here, so history is requested even when no token is stored;
            // both failure callbacks do nothing.
            requestDateNew(LiveService.getInstance().getSearchHistoryV2(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    HomeSearchHistoryBean entity = (HomeSearchHistoryBean) object;

                    iView.refreshHistory(entity);
                }

                @Override
                public void onFaild(Object object) {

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
     *清除历史记录
     */
    public void clearSearchHistory(){
        try {
            requestDateNew(LiveService.getInstance().clearSearchHistory(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                    // The view clears its history only after the server reports success; on any
                    // failure the shown history stays.
                    iView.clearHistory();
                }

                @Override
                public void onFaild(Object object) {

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
     *     头部轮播banner
     */

    public void fetchBannerList(){
        try {
            // Banners go through NetService and requestDateNoLog, a different service and helper
            // from the other requests, and take no extra string argument.
            requestDateNoLog(NetService.getInstance().bannerHomeList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchBannerListBean entity = (MatchBannerListBean) object;
                    iView.refreshBanner(entity);
                }

                @Override
                public void onFaild(Object object) {
                    // The failure object's text is used as both the log tag and the message;
                    // nothing reaches the view.
                    Log.e(object.toString(),object.toString());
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
