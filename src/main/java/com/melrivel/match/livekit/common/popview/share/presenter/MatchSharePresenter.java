/*
 * Makes the network requests behind the share popup and reports the results through
 * IMatchShareView. Each fetch picks its endpoint from the stored user type: MARK_USER uses
 * girlShare and all others use userShare. fetchShareData is a silent preload that ignores
 * failures. clickFetchShareData reports failures and passes data on to be shared at once.
 * shareReward sends the chosen share type and passes back the returned content string. An
 * OpensnsException while building a request is only printed, so no callback fires.
 */
package com.melrivel.match.livekit.common.popview.share.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livebean.MatchShareSucBean;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.popview.share.iview.IMatchShareView;

public class MatchSharePresenter extends LiveBaseComponentPresenter {

    /**
     * Set once in the constructor; only shareReward checks it for null before use.
     */
    private IMatchShareView iMatchShareView;

    public MatchSharePresenter(IMatchShareView iMatchShareView){
        this.iMatchShareView = iMatchShareView;
    }

    /**
     * 拉取分享数据
     */
    public void fetchShareData(){
        // The user type is read on each call, so a change in stored type affects the next request.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                requestData(NetService.getInstance().girlShare(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The result is cast to ShareBean; any other type would throw
                        // ClassCastException here.
                        ShareBean shareBean = (ShareBean) bean;
                        iMatchShareView.onRefreshShareData(shareBean);
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                // Only a stack trace is printed; the view is never called back for this request.
                e.printStackTrace();
            }
        } else {
            try {
                requestData(NetService.getInstance().userShare(), new BaseCallBack() {

                    @Override
                    public void onSuccess(Object bean) {
                        ShareBean shareBean = (ShareBean) bean;
                        iMatchShareView.onRefreshShareData(shareBean);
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
    }


    /**
     * 点击分享 拉取最新分享数据
     */
    public void clickFetchShareData() {
        // Same endpoint choice as fetchShareData, but the success and failure results go to
        // different callbacks.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                requestData(NetService.getInstance().girlShare(), new BaseCallBack() {

                    @Override
                    public void onSuccess(Object bean) {
                        ShareBean shareBean = (ShareBean) bean;
                        iMatchShareView.onRefreshAgainShareData(shareBean);
                    }


                    @Override
                    public void onFaild(Object s) {
                        // Server failure and network error both map to the same onShareFaied.
                        iMatchShareView.onShareFaied();
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iMatchShareView.onShareFaied();
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestData(NetService.getInstance().userShare(), new BaseCallBack() {

                    @Override
                    public void onSuccess(Object bean) {
                        ShareBean shareBean = (ShareBean) bean;
                        iMatchShareView.onRefreshAgainShareData(shareBean);
                    }

                    @Override
                    public void onFaild(Object s) {
                        iMatchShareView.onShareFaied();
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iMatchShareView.onShareFaied();
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 分享成功后领取奖励
     * @param shareType
     */
    public void shareReward(int shareType) {
        try {
            requestData(LiveService.getInstance().shareReward(shareType),new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    MatchShareSucBean shareSucBean = (MatchShareSucBean) bean;
                    if (iMatchShareView != null){
                        // The text shown to the user comes from getData().getContent() of the
                        // reward reply.
                        iMatchShareView.onShareSuccess(shareSucBean.getData().getContent());
                    }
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
}
