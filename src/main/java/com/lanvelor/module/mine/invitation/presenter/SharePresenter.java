/*
 * Fetches share data and hands the ShareBean to IShareView.shareGetSuccess. The user type stored
 * in UserStorage selects the endpoint: girlShare for MARK_USER and userShare otherwise. onDestroy
 * calls cancelRequest from BasePresenter.
 */
package com.lanvelor.module.mine.invitation.presenter;

import com.lanvelor.module.mine.invitation.iview.IShareView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;

public class SharePresenter extends BasePresenter<IShareView> {

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    /**
     * No argument is captured, so repeated calls produce identical view callbacks and the view
     * cannot tell which call a result answers.
     */
    public void fetchShareData() {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                requestDateNew(NetService.getInstance().girlShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object model) {
                        ShareBean shareBean = (ShareBean) model;
                        iView.shareGetSuccess(shareBean);
                    }

                    // Only success reaches the view. The failure and network-error callbacks are
                    // empty, so after a failed request the view receives nothing.
                    @Override
                    public void onFaild(Object model) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            } catch (OpensnsException e) {
                // OpensnsException is printed and swallowed in each branch, with no view callback.
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(NetService.getInstance().userShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object model) {
                        ShareBean shareBean = (ShareBean) model;
                        iView.shareGetSuccess(shareBean);
                    }

                    @Override
                    public void onFaild(Object model) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

}
