/*
 * Refreshes the audit state for an ICertFailView and saves the server's status into UserStorage
 * before telling the view. fetchAuditState picks the endpoint by user type: MARK_USER calls
 * getGirlAuditstatus and every other type calls getAuditstatus, both passing "DIALOG_LOADING". The
 * showMsgFailed override catches failure beans: an AuditBean with code 1802 is handled like a
 * success, with its status saved and onRefreshState called. Any other failure goes to the base
 * handling. The onFaild bodies in both requests are empty.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.mine.view.ICertFailView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.AuditBean;

public class CertFailPresenter extends BasePresenter<ICertFailView> {


    @Override
    protected void showMsgFailed(final BaseBean baseBean) {
        // instanceof is also false for null, so a null bean goes to the base handling.
        if (baseBean instanceof AuditBean) {
            if (iView != null) {
                iView.hideDialogLoading();
            }
            AuditBean bean = (AuditBean) baseBean;
            if (baseBean.getCode()==1802) {
                // The status is saved before the view is notified, so anything that reads
                // UserStorage from onRefreshState sees the new value.
                UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
                iView.onRefreshState(bean);
            } else {
                super.showMsgFailed(baseBean);
            }
        } else {
            super.showMsgFailed(baseBean);
        }

    }

    public void fetchAuditState() {
        try {
            // Only MARK_USER uses the girl endpoint; every other user type uses getAuditstatus.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().getGirlAuditstatus(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        AuditBean auditBean = (AuditBean) bean;
                        // The same save-then-notify order as in showMsgFailed.
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        iView.onRefreshState(auditBean);
                    }

                    @Override
                    public void onFaild(Object errObject) {
                    }


                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            } else {
                requestDateNew(NetService.getInstance().getAuditstatus(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        AuditBean auditBean = (AuditBean) bean;
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        iView.onRefreshState(auditBean);
                    }

                    @Override
                    public void onFaild(Object errObject) {
                    }


                    @Override
                    public void onNetWorkError(String msg) {
                        // Only this branch hides the dialog on a network error; the MARK_USER
                        // branch does nothing there.
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                    }
                });
            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

}
