/*
 * Drives a real-name certification step followed by face verification for one view. A submit
 * method sends the name and ID number and hands the returned bizNo to the view's fetchFaceBizNo:
 * fetchFaceUrl does this normally, and fetchFaceUrlByFindAccount does it when recovering an
 * account. After the face step, the view's token goes to verifyFaceStatus or
 * verifyFaceStatusByFindAccount. A successful normal verify calls refreshCertificationView, which
 * reloads the certification state into the view, while a successful recovery verify hands the view
 * a recovery account id instead. Most requests pick their endpoint from the stored UserType, and
 * every result is reported through the view held in iView.
 */
package com.lanvelor.module.mine.Presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lanvelor.module.mine.view.CertSecondView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.FindAccountVeryBean;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertSecondPresener extends BasePresenter<CertSecondView> {

    /**
     * Failure code checked against the error bean in both fetchFaceUrl branches. When it matches,
     * the whole bean goes to the view's onHasCertificationState instead of being shown as a toast.
     */
    private static final int DATA_ERROR = 20500;

    /**
     * Records which submit path ran last: fetchFaceUrl clears it and fetchFaceUrlByFindAccount
     * sets it. Both do so before the request starts, so the flag reflects the attempted path even
     * if the request then fails.
     */
    public boolean isFindAccount = false;

    @Override
    public void onDestroy() {
    }

    /**
     * Submits the name and ID number for certification, using the girl endpoint for MARK_USER and
     * the user endpoint for every other type. Both branches share the same callback logic. On
     * success the view first stores the submitted name and number, then receives the bizNo
     * together with onlySetToken, which is passed through unchanged.
     */
    public void fetchFaceUrl(final String certName, final String certNo, final boolean onlySetToken) {
        isFindAccount = false;
        // Each of the three callbacks below hides this dialog first, whatever the outcome.
        iView.showDialogLoading("正在提交...");
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNoLog(NetService
                        .getInstance()
                        .girlCommitCertificationV3(certName, certNo), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        iView.hideDialogLoading();
                        // Success data is used as a CertResultBean, and its bizNo is what the face
                        // step needs next.
                        CertResultBean resultBean = (CertResultBean) data;
                        iView.updateLastUserInfo(certName, certNo);
                        iView.fetchFaceBizNo(resultBean.getData().getBizNo(), onlySetToken);
                    }

                    @Override
                    public void onFaild(Object error) {
                        iView.hideDialogLoading();
                        // A null error ends failure handling with only the dialog hidden.
                        // Otherwise a DATA_ERROR code is routed to the view, and any other code
                        // shows the server message, falling back to a fixed text when the message
                        // is empty.
                        if (error != null) {
                            CertResultBean bean = (CertResultBean) error;
                            if (bean.getCode() == DATA_ERROR) {
                                iView.onHasCertificationState((CertResultBean) error);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    ToastUtil.showToast(bean.getMsg());
                                } else {
                                    ToastUtil.showToast("服务失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String errorInfo) {
                        iView.hideDialogLoading();
                        // An empty network error text shows nothing beyond hiding the dialog.
                        if (!TextUtils.isEmpty(errorInfo)) {
                            ToastUtil.showToast(errorInfo);
                        }
                    }
                });
            } else {
                // Branch for every type other than MARK_USER: the same flow against the user
                // endpoint, so a change to one callback set has to be mirrored in the other.
                requestDateNoLog(NetService
                                .getInstance()
                                .userCommitCertificationV3(certName, certNo),
                        new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                iView.hideDialogLoading();
                                CertResultBean resultBean = (CertResultBean) data;
                                iView.updateLastUserInfo(certName, certNo);
                                iView.fetchFaceBizNo(resultBean.getData().getBizNo(), onlySetToken);
                            }

                            @Override
                            public void onFaild(Object error) {
                                iView.hideDialogLoading();
                                if (error != null) {
                                    CertResultBean bean = (CertResultBean) error;
                                    if (bean.getCode() == DATA_ERROR) {
                                        iView.onHasCertificationState((CertResultBean) error);
                                    } else {
                                        if (!TextUtils.isEmpty(bean.getMsg())) {
                                            ToastUtil.showToast(bean.getMsg());
                                        } else {
                                            ToastUtil.showToast("服务失败");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorInfo) {
                                iView.hideDialogLoading();
                                if (!TextUtils.isEmpty(errorInfo)) {
                                    ToastUtil.showToast(errorInfo);
                                }
                            }
                        });
            }
        } catch (OpensnsException e) {
            // NetService request builders can throw OpensnsException. Here it is only printed and
            // swallowed, so the caller sees no exception and no view callback runs.
            e.printStackTrace();
        }
    }


    /**
     * 找回身份认证
     */
    public void fetchFaceUrlByFindAccount(final String certName, final String certNo, final boolean onlySetToken) {
        // Set before the request so the flag marks the recovery path even when the request fails.
        isFindAccount = true;
        iView.showDialogLoading("正在提交...");
        try {
            // Uses requestDateNew with an empty tag and has no user-type branch, so recovery uses
            // one endpoint for every user type.
            requestDateNew(
                    NetService.getInstance().retrieveAccountToCertification(certName, certNo),
                    "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // Unlike fetchFaceUrl, success does not call updateLastUserInfo; only
                            // the bizNo and onlySetToken reach the view.
                            CertResultBean resultBean = (CertResultBean) data;
                            iView.fetchFaceBizNo(resultBean.getData().getBizNo(), onlySetToken);
                        }

                        @Override
                        public void onFaild(Object error) {
                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {
                            iView.hideDialogLoading();
                            if (!TextUtils.isEmpty(errorInfo)) {
                                ToastUtil.showToast(errorInfo);
                            }
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current certification record into the view through certificationViewState, and
     * maps both failure kinds to certificationViewFail. verifyFaceStatus calls this again after a
     * code 200, so the view shows the state the server holds after verification.
     */
    public void refreshCertificationView() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                // Passes the "DIALOG_LOADING" tag to requestDateNew, where the submit methods pass
                // an empty string or use requestDateNoLog.
                requestDateNew(NetService
                        .getInstance()
                        .girlCertificationView(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        CertificationBean info = (CertificationBean) data;
                        iView.certificationViewState(info);
                        // Only the MARK_USER branch stores the state locally. The chain of null
                        // checks lets a partial response still update the view without touching
                        // storage. Integer.valueOf needs a numeric status string, so for example
                        // "2" is saved as 2.
                        if (info != null && info.getData() != null &&
                                info.getData().getCard() != null && info.getData().getCard().getStatus() != null) {
                            UserStorage.getInstance().saveRealState(Integer.valueOf(info.getData().getCard().getStatus()));
                        }
                    }

                    @Override
                    public void onFaild(Object error) {
                        iView.certificationViewFail();
                    }

                    @Override
                    public void onNetWorkError(String errorInfo) {
                        iView.certificationViewFail();
                    }
                });
            } else {
                requestDateNew(NetService
                                .getInstance()
                                .userCertificationView(),
                        "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                CertificationBean info = (CertificationBean) data;
                                // The user branch updates the view only and leaves the saved real
                                // state as it was.
                                iView.certificationViewState(info);
                            }

                            @Override
                            public void onFaild(Object error) {
                                iView.certificationViewFail();
                            }

                            @Override
                            public void onNetWorkError(String errorInfo) {
                                iView.certificationViewFail();
                            }
                        });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the face-verification token and, on code 200, reloads the certification view.
     * NOMAL_USER uses the user endpoint and any other type uses the girl endpoint. It calls
     * Retrofit's enqueue directly and parses the raw JSON body here into a BaseBean, rather than
     * going through the base helpers.
     */
    public void verifyFaceStatus(String token) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                NetService
                        .getInstance()
                        .userVerify(token)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (iView != null) {
                                        iView.hideDialogLoading();
                                    }

                                    // Starts empty so a missing body still reaches Gson. Gson
                                    // returns null for empty input, which leads to the generic
                                    // failure toast below.
                                    String str = "";
                                    if (response != null && response.body() != null) {
                                        // bytes() reads the whole body once and decodes it with
                                        // the platform default charset. An IOException is
                                        // reported to the view as a failure.
                                        str = new String(response.body().bytes());
                                    }
                                    Gson gson = new Gson();
                                    BaseBean bean = gson.fromJson(str, BaseBean.class);
                                    if (bean != null) {
                                        // Code 200 chains into refreshCertificationView, whose
                                        // result then reaches the view via certificationViewState.
                                        // Any other code shows the server message and reports
                                        // failure.
                                        if (bean.getCode() == 200) {
                                            refreshCertificationView();
                                        } else {
                                            ToastUtil.showToast(bean.getMsg());
                                            iView.certificationViewFail();
                                        }
                                    } else {
                                        ToastUtil.showToast("身份认证失败");
                                        iView.certificationViewFail();
                                    }
                                } catch (IOException e) {
                                    // A failure while reading the body is treated like a failed
                                    // verification: a toast plus certificationViewFail.
                                    e.printStackTrace();
                                    ToastUtil.showToast("身份认证失败");
                                    iView.certificationViewFail();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A transport failure, where no response arrived at all, also ends
                                // in certificationViewFail, but only when iView is non-null.
                                if (iView != null) {
                                    ToastUtil.showToast("身份认证失败");
                                    iView.hideDialogLoading();
                                    iView.certificationViewFail();
                                }
                            }
                        });
            } else {
                // Any user type other than NOMAL_USER, including MARK_USER, verifies against the
                // girl endpoint. The callback mirrors the user branch step for step.
                NetService
                        .getInstance()
                        .girlVerify(token)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (iView != null) {
                                        iView.hideDialogLoading();
                                    }

                                    String str = "";
                                    if (response != null && response.body() != null) {
                                        str = new String(response.body().bytes());
                                    }
                                    Gson gson = new Gson();
                                    BaseBean bean = gson.fromJson(str, BaseBean.class);
                                    if (bean != null) {
                                        if (bean.getCode() == 200) {
                                            refreshCertificationView();
                                        } else {
                                            ToastUtil.showToast(bean.getMsg());
                                            iView.certificationViewFail();
                                        }
                                    } else {
                                        ToastUtil.showToast("身份认证失败");
                                        iView.certificationViewFail();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast("身份认证失败");
                                    iView.certificationViewFail();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                if (iView != null) {
                                    ToastUtil.showToast("身份认证失败");
                                    iView.hideDialogLoading();
                                    iView.certificationViewFail();
                                }
                            }
                        });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 找回身份 CAll
     */
    public void verifyFaceStatusByFindAccount(String token){
        // Recovery counterpart of verifyFaceStatus. It uses one endpoint for every user type, and
        // the body is parsed as a FindAccountVeryBean, whose data carries the recovered account
        // id.
        try {
            NetService
                    .getInstance()
                    .retrieveAccountToVerify(token)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (iView != null) {
                                    iView.hideDialogLoading();
                                }

                                String str = "";
                                if (response != null && response.body() != null) {
                                    str = new String(response.body().bytes());
                                }
                                Gson gson = new Gson();
                                FindAccountVeryBean bean = gson.fromJson(str, FindAccountVeryBean.class);
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        // Code 200 alone is not enough: without data there is no
                                        // retrieve_account_id, so that case is also reported as a
                                        // failure. With data, the id goes to
                                        // onCertSuccessByAccount instead of refreshing the
                                        // certification view.
                                        if (bean.getData() != null) {
                                            iView.onCertSuccessByAccount(bean.getData().getRetrieve_account_id());
                                        } else {
                                            ToastUtil.showToast("身份认证失败");
                                            iView.certificationViewFail();
                                        }
                                    } else {
                                        ToastUtil.showToast(bean.getMsg());
                                        iView.certificationViewFail();
                                    }
                                } else {
                                    ToastUtil.showToast("身份认证失败");
                                    iView.certificationViewFail();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtil.showToast("身份认证失败");
                                iView.certificationViewFail();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Same transport-failure handling as verifyFaceStatus: nothing reaches
                            // the view when iView is null.
                            if (iView != null) {
                                ToastUtil.showToast("身份认证失败");
                                iView.hideDialogLoading();
                                iView.certificationViewFail();
                            }
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
