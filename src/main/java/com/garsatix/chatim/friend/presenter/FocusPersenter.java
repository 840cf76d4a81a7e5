/*
 * Loads paged follow lists and the blacklist through NetService and hands each result to the
 * attached IFocusView. The four list fetches differ only in endpoint: each casts the response to
 * FocusBean and passes its list, last-page flag and page size to refreshListCallBack.
 * fetchBlackList reads the same three values from BlackListBean's nested page and calls
 * refreshBlackCallBack, while removeBlack reports only success through removeBlackSuccess. A
 * request failure calls showNetError with an empty message, and a network failure calls it with a
 * network-failure message.
 */
package com.garsatix.chatim.friend.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.chatim.friend.iview.IFocusView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;

public class FocusPersenter extends BasePresenter<IFocusView> {

    /**
     * Empty; this presenter keeps no fields of its own to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * offset is forwarded unchanged to girlfocusList; the third value handed back to the view is
     * the response's page size, not this offset.
     */
    public void fetchGirlList(int offset){

        try {

            requestDateNew(NetService.getInstance().girlfocusList(offset), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    // The response is cast directly to FocusBean, so the request must yield that
                    // type or a ClassCastException follows.
                    FocusBean mBean = (FocusBean) response;
                    iView.refreshListCallBack(mBean.getData().getList(),mBean.getData().getLastPage(),mBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object response) {
                    // A server-side failure shows an error with an empty message and code 0.
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("网络连接失败,请检查网络",0);
                }
            });

        } catch (OpensnsException e) {
            // A checked OpensnsException from building or sending the request is only printed, and
            // the view then receives no callback.
            e.printStackTrace();
        }

    }

    /**
     * Same flow as fetchGirlList, against userfocusList.
     */
    public void fetchUserList(int offset){

        try {

            requestDateNew(NetService.getInstance().userfocusList(offset), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    FocusBean mBean = (FocusBean) response;
                    iView.refreshListCallBack(mBean.getData().getList(),mBean.getData().getLastPage(),mBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object response) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("网络连接失败,请检查网络",0);
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow, against girlFocusMeList.
     */
    public void fetchLikeGirlList(int offset){

        try {

            requestDateNew(NetService.getInstance().girlFocusMeList(offset), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    FocusBean mBean = (FocusBean) response;
                    iView.refreshListCallBack(mBean.getData().getList(),mBean.getData().getLastPage(),mBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object response) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("网络连接失败,请检查网络",0);
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow, against userFocusMeList.
     */
    public void fetchLikeUserList(int offset){

        try {

            requestDateNew(NetService.getInstance().userFocusMeList(offset), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    FocusBean mBean = (FocusBean) response;
                    iView.refreshListCallBack(mBean.getData().getList(),mBean.getData().getLastPage(),mBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object response) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("网络连接失败,请检查网络",0);
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the list fetches, this passes DIALOG_LOADING rather than an empty string as the
     * second request argument.
     */
    public void fetchBlackList(int offset){

        try {

            requestDateNew(NetService.getInstance().listBlack(offset), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    BlackListBean mBean = (BlackListBean) response;
                    // The list, last-page flag and page size sit one level deeper here, under
                    // getData().getPage().
                    iView.refreshBlackCallBack(mBean.getData().getPage().getList(),mBean.getData().getPage().isLastPage(),mBean.getData().getPage().getPageSize());
                }

                @Override
                public void onFaild(Object response) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("网络连接失败,请检查网络",0);
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * blackId is sent to removeBlack as a string, together with blackType.
     */
    public void removeBlack(int blackId ,  int blackType){

        // Copied into finals that the callback captures, so removeBlackSuccess reports the same id
        // and type that were sent.
        final int userId = blackId;
        final int isBlack = blackType;
        try {

            requestDateNew(NetService.getInstance().removeBlack(String.valueOf(blackId),blackType), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    BaseBean base = (BaseBean) response;

                    // onFaild and onNetWorkError do nothing here, so the view hears only of
                    // success.
                    iView.removeBlackSuccess(userId,isBlack);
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

}
