/*
 * Loads guard user data for an IMyGuardView through two requests, one for the user's own guard and
 * one for users guarding them. Each request is built by NetService and sent through the inherited
 * requestDateNew. Both methods share the same handling: a success result is cast to
 * GuardUserInfoBean and passed to refreshGuard, while a server failure or a network error both end
 * in refreshFail.
 */
package com.lanvelor.module.mine.guard.presenter;

import com.lanvelor.module.mine.guard.iview.IMyGuardView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.guard.GuardUserInfoBean;

public class MyGuardPresenter extends BasePresenter<IMyGuardView> {

    @Override
    public void onDestroy() {

    }

    public void getMyGuard() {
        try {
            // If building the request throws OpensnsException, the exception is only printed, so
            // the view gets neither refreshGuard nor refreshFail.
            requestDateNew(NetService.getInstance().getMyGuard(), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object o) {
                    GuardUserInfoBean bean = (GuardUserInfoBean) o;
                    iView.refreshGuard(bean);
                }

                @Override
                public void onFaild(Object o) {
                    iView.refreshFail();
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.refreshFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void getGuardMe() {
        try {
            // Same callback handling as getMyGuard; only the request differs.
            requestDateNew(NetService.getInstance().getGuardMeUser(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GuardUserInfoBean bean = (GuardUserInfoBean) o;
                    iView.refreshGuard(bean);
                }

                @Override
                public void onFaild(Object o) {
                    iView.refreshFail();
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.refreshFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
