/*
 * Fetches share data for the current user and returns it to the view together with the gravity
 * value the caller passed in. MARK_USER users get girlShare and all others get userShare. The
 * result is cast to ShareBean. onDestroy calls cancelRequest from BasePresenter.
 */
package com.lanvelor.module.mine.invitation.presenter;

import com.lanvelor.module.mine.invitation.iview.IShareNewView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;

public class ShareNewPresenter extends BasePresenter<IShareNewView> {

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    /**
     * gravity is final so the anonymous callbacks can capture it. It is not sent to the server and
     * comes back unchanged, so fetchShareData(3) ends in shareGetSuccess(bean, 3).
     */
    public void fetchShareData(final int gravity) {
        // The user-type check sits outside the try here, so each branch has its own catch for
        // OpensnsException, which is printed and ends the call without a view callback.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                requestDateNew(NetService.getInstance().girlShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object model) {
                        ShareBean shareBean = (ShareBean) model;
                        iView.shareGetSuccess(shareBean,gravity);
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
        } else {
            try {
                requestDateNew(NetService.getInstance().userShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object model) {
                        ShareBean shareBean = (ShareBean) model;
                        iView.shareGetSuccess(shareBean,gravity);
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
