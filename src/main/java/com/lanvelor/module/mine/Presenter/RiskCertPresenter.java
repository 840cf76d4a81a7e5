/*
 * Runs the face-verification step of a risk check in two calls. getFaceCertification asks the
 * server for a bizNo and passes it to the view. verifyFaceStatus later takes a bizNo, sends the
 * check request directly through Retrofit and parses the JSON body into BaseBean. Code 200 counts
 * as passed and clears the cached risk state. Every failure ends in a view callback, and onDestroy
 * delegates to the base presenter's cancelRequest.
 */
package com.lanvelor.module.mine.Presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lanvelor.module.mine.view.IRiskCertView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.person.CertResultBean;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiskCertPresenter extends BasePresenter<IRiskCertView> {

    /**
     * onlySetToken is not used here. It is forwarded unchanged to fetchFaceBizNo along with the
     * bizNo.
     */
    public void getFaceCertification(boolean onlySetToken) {
        try {
            iView.showDialogLoading("正在获取资料...");
            // Uses requestDateNoLog, which takes no dialog tag, so the loading dialog is shown and
            // hidden by hand in each branch.
            requestDateNoLog(NetService.getInstance().faceCertificationByRisk(), new BaseCallBack() {
                @Override
                public void onSuccess(Object successBean) {
                    iView.hideDialogLoading();
                    CertResultBean response = (CertResultBean) successBean;
                    // A success response with no data or an empty bizNo is reported with -1004 and
                    // a fetch-error message. That is the same code the network-error branch below
                    // uses.
                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getBizNo())) {
                        if (iView != null) {
                            iView.fetchFaceBizNo(response.getData().getBizNo(), onlySetToken);
                        }
                    } else {
                        iView.fetchFaceBizNoError(-1004, "获取人脸认证信息出错");
                    }
                }

                @Override
                public void onFaild(Object faildBean) {
                    BaseBean baseBean = (BaseBean) faildBean;
                    if (iView != null) {
                        iView.hideDialogLoading();
                        iView.fetchFaceBizNoError(baseBean.getCode(), baseBean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (iView != null) {
                        iView.hideDialogLoading();
                        iView.fetchFaceBizNoError(-1004, "网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void verifyFaceStatus(String bizNo) {
        try {
            // This call skips the base presenter's request helpers and enqueues the Retrofit call
            // itself, so the raw body is read and parsed here.
            NetService.getInstance().riskVerify(bizNo).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        // A null response or null body becomes an empty string. Gson returns null
                        // for empty input, which sends the flow to the generic failure branch
                        // below.
                        String result = response == null ? "" : (response.body() == null ? "" : new String(response.body()
                                .bytes()));
                        AsyncBaseLogs.makeELog(getClass(), "verifyFaceStatus:" + result);
                        BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                        if (baseBean != null) {
                            if (baseBean.getCode() == 200) {
                                //风控验证通过
                                IMUserCacheManager.getInstance().clearRisk();
                                iView.onCertSuccessByRisk();
                            } else {
                                //风控验证失败
                                ToastUtil.showToast(baseBean.getMsg());
                                iView.onCertFailByRisk();
                            }
                        } else {
                            ToastUtil.showToast("身份认证失败");
                            iView.onCertFailByRisk();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (iView != null) {
                            ToastUtil.showToast("身份认证失败");
                            iView.onCertFailByRisk();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {
                    // Transport failures show the same failure toast, hide the dialog and report a
                    // failed check.
                    if (iView != null) {
                        ToastUtil.showToast("身份认证失败");
                        iView.hideDialogLoading();
                        iView.onCertFailByRisk();
                    }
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
