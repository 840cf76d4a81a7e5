/*
 * Fetches the chat main screen's ad configuration and the user's VIP status, then passes each
 * whole response bean to IChatMainView. The two calls are independent, and failures or network
 * errors produce no view callback. onDestroy passes teardown to the inherited cancelRequest.
 */
package com.garsatix.chatim.chat.presenter;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.chatim.chat.iview.IChatMainView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.ChatAdBean;

public class ChatMainPresenter extends BasePresenter<IChatMainView> {

    /**
     * 获取广告配置
     */
    public void fetchAdInfo() {
        try {
            // Uses the tagless requestDateNoLog variant.
            requestDateNoLog(NetService.getInstance().fetchChatAdInfo(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ChatAdBean baseBean = (ChatAdBean) data;
                    if (iView != null) {
                        // The entire ChatAdBean is forwarded without checking its data, so the
                        // view must handle what it contains.
                        iView.onRefreshADInfo(baseBean);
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

    /**
     *  获取VIP状态
     */
    public void getVipState() {
        try {
            // Passes the "DIALOG_LOADING" tag, where the other requestDateNew calls in these
            // presenters pass an empty string.
            requestDateNew(NetService.getInstance().vipGet(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    VipStatusBean baseBean = (VipStatusBean) data;
                    if (iView != null) {
                        iView.onVipStatus(baseBean);
                    }
                }

                // On failure the view gets nothing, so any VIP state it already shows is kept.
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


    @Override
    public void onDestroy() {
        cancelRequest();
    }



}
