/*
 * Changes or binds a phone number with an SMS code for an IBindPhoneView. It works in one of two
 * modes, which setData chooses from a Bundle: a plain change for the current account, or
 * find-account mode, which uses the retrieve endpoints. updatePhone and sendSms check
 * isFindAccount on every call and delegate to the private find-account variants, so setData must
 * run first for that mode to apply. Update requests pass "DIALOG_LOADING" to requestDateNew, while
 * the SMS requests pass "" and show and hide their own dialog.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Bundle;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.IBindPhoneView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView> {

    /**
     * Read from the Bundle and sent only by updatePhoneByFindAccount; it stays null unless setData
     * supplies it.
     */
    public String retrieveAccountId;
    /**
     * Selects the retrieve endpoints in updatePhone and sendSms; false by default.
     */
    public boolean isFindAccount = false;

    /**
     * A null bundle leaves both fields unchanged. A bundle without these keys gives false and
     * null, the standard Bundle defaults.
     */
    public void setData(Bundle bundle) {
        if (bundle != null) {
            isFindAccount = bundle.getBoolean("isFindAccount");
            retrieveAccountId = bundle.getString("retrieveAccountId");
        }
    }

    @Override
    public void onDestroy() {

    }

    public void updatePhone(final String phone, final String code) {
        // The else below has no braces; its single statement is the whole try/catch.
        if (isFindAccount) {
            updatePhoneByFindAccount(phone, code);
        } else
            try {
                requestDateNew(NetService.getInstance().updatePhone(phone, code), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        iView.updatePhoneSuccess(phone);
                    }

                    @Override
                    public void onFaild(Object errObject) {
                        // The server's message goes to updatePhoneFail; a network error sends no
                        // callback to the view.
                        BaseBean baseBean = (BaseBean) errObject;

                        iView.updatePhoneFail(baseBean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
    }

    public void sendSms(final String phone) {
        if (isFindAccount) {
            sendSmsByFindAccount(phone);
        } else
            try {
                // The dialog is shown before the request, and each of the three callbacks hides
                // it.
                iView.showDialogLoading("发送中...");
                requestDateNew(NetService.getInstance().sendChangePhoneSms(phone), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        BaseBean baseBean = (BaseBean) bean;
                        iView.hideDialogLoading();
                        ToastUtil.showToast("获取成功");
                    }

                    @Override
                    public void onFaild(Object errObject) {
                        iView.hideDialogLoading();
                        // A server failure passes an empty message, while a network error passes
                        // fixed text.
                        iView.codeError("");
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.hideDialogLoading();
                        iView.codeError("无网络");
                    }
                });

            } catch (OpensnsException e) {
                e.printStackTrace();
            }
    }

    /**
     * @param phone
     * @param code  更改手机号
     */
    private void updatePhoneByFindAccount(final String phone, final String code) {
        try {
            // The same flow as the plain update, except that the request also carries
            // retrieveAccountId from setData.
            requestDateNew(NetService.getInstance().retrieveAccountToUpdatePhone(phone, code, retrieveAccountId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    iView.updatePhoneSuccess(phone);
                }

                @Override
                public void onFaild(Object errObject) {
                    BaseBean baseBean = (BaseBean) errObject;
                    iView.updatePhoneFail(baseBean.getMsg());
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
     * @param phone 发送找回用户验证码
     */
    private void sendSmsByFindAccount(String phone) {
        try {
            iView.showDialogLoading("发送中...");
            // Handled the same way as sendSms; only the endpoint differs.
            requestDateNew(NetService.getInstance().retrieveAccountToSendSms(phone), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    BaseBean baseBean = (BaseBean) bean;
                    iView.hideDialogLoading();
                    ToastUtil.showToast("获取成功");
                }

                @Override
                public void onFaild(Object errObject) {
                    iView.hideDialogLoading();
                    iView.codeError("");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.hideDialogLoading();
                    iView.codeError("无网络");
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
