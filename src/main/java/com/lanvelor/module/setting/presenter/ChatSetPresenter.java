/*
 * Backs the chat settings screen: each method sends one NetService request through the base
 * presenter's request helpers and, on success, passes the result to the view. Prices, the
 * receive-video flag and the video status are written; settings, the user's own data and
 * certification status are read. Certification status is cached in a field so the screen can read
 * it after fetchGirlStatus succeeds, whether or not it navigates. An OpensnsException while
 * building a request is only printed, so the view gets no callback in that case.
 */
package com.lanvelor.module.setting.presenter;

import android.os.Handler;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.setting.iview.IChatSetView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;

/**
 * @desc 聊天设置信息
 */

public class ChatSetPresenter extends BasePresenter<IChatSetView> {


    /**
     * Null until fetchGirlStatus succeeds. Each success replaces it, and nothing here clears it,
     * not even onDestroy.
     */
    private CertificationBean certificationBean = null;

    public ChatSetPresenter(){
    }

    /**
     * 设置认证状态信息
     * */
    public void setCertificationBean(CertificationBean _certificationBean){
        certificationBean = _certificationBean;
    }

    /**
     * 获取认证状态信息
     * */
    public CertificationBean getCertificationBean(){
        return certificationBean;
    }

    /**
     * 加载设置信息
     */
    public void getSettingInfo() {
        try {
            // Failures and network errors are ignored here, so the view keeps whatever it showed
            // before.
            requestDateNew(NetService.getInstance().getChatSetting(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object dataBean) {
                    // The cast assumes the request helper delivers a MineChatSetInfoBean for this
                    // call. Only its data part is handed to the view.
                    MineChatSetInfoBean bean = (MineChatSetInfoBean) dataBean;
                    if (iView != null) {
                        iView.onRefreshInfo(bean.getData());
                    }
                }

                @Override
                public void onFaild(Object dataBean) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改价格
     */
    public void updatePrice(final int priceType, final int price) {
        try {
            // The loading dialog opens before the request, and each of the three callbacks closes
            // it.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setChatPrice(priceType, price), new BaseCallBack() {
                @Override
                public void onSuccess(Object dataBean) {
                    if (iView != null) {
                        iView.hideDialogLoading();
                        // The view gets the values that were sent, not values read from the
                        // response. For example, type 1 with price 50 is shown exactly as
                        // requested.
                        iView.onUpdatePrice(priceType, price);
                    }
                }

                @Override
                public void onFaild(Object dataBean) {
                    // Both failure paths show the same toast and leave the view's price unchanged,
                    // since onUpdatePrice is not called.
                    iView.hideDialogLoading();
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("设置失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开认证信息界面
     * */
    public void fetchGirlStatus(final boolean isRefresh) {
        try {
            requestDateNoLog(NetService.getInstance().girlCertificationView(), new BaseCallBack() {
                @Override
                public void onSuccess(Object dataBean) {
                    CertificationBean bean = (CertificationBean) dataBean;
                    // The bean is cached before the isRefresh check. A refresh therefore only
                    // updates the field, while a non-refresh call also opens the certification
                    // screen.
                    setCertificationBean(bean);
                    if(!isRefresh){
                        if (iView != null) {
                            iView.onJumpCertification();
                        }
                    }
                }

                @Override
                public void onFaild(Object dataBean) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人信息
     */
    public void fetchMyUserData() {
        try {
            // Only success reaches the view; failures and network errors are silent.
            requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {


                @Override
                public void onSuccess(Object dataBean) {
                    MineBean bean = (MineBean) dataBean;
                    AsyncBaseLogs.makeLog(getClass(), "onRefreshMine 1:" + bean);
                    iView.onRefreshMine(bean);
                }

                @Override
                public void onFaild(Object dataBean) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改视频接单状态
     */
    public void requestUpdateVideoStatus(final int isNormal) {
        // The Handler binds to the calling thread's Looper, so the caller's thread must have one.
        // Even with delay 0, the request starts only after the current message finishes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Normal users and other user types use different endpoints, and the two
                    // branches build the view's result differently.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        requestDateNew(NetService.getInstance().updateUserVideoStatus(isNormal), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object dataBean) {
                                // For normal users the response body is not read: a fresh
                                // UpdateCallBean carries the requested value. For example,
                                // isNormal 1 gives data 1.
                                UpdateCallBean bean = new UpdateCallBean();
                                bean.setData(isNormal);
                                if (iView != null) {
                                    iView.onChangeVideoStatus(bean);
                                }
                            }

                            @Override
                            public void onFaild(Object dataBean) {

                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {

                            }
                        });
                    } else {
                        requestDateNew(NetService.getInstance().updateVideoStatus(isNormal), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object dataBean) {
                                // Other user types get the server's UpdateCallBean as returned.
                                UpdateCallBean bean = (UpdateCallBean) dataBean;
                                if (iView != null) {
                                    iView.onChangeVideoStatus(bean);
                                }
                            }

                            @Override
                            public void onFaild(Object dataBean) {

                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {

                            }
                        });
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Sends the receive-video setting and, on success, stores it in UserStorage before refreshing
     * the view. The local value therefore changes only after the server accepts it.
     */
    public void updateReceiveVideo(final int receiveVideo) {
        try {
            requestDateNoLog(NetService.getInstance().updateReceiveVideo(receiveVideo), new BaseCallBack() {
                @Override
                public void onSuccess(Object dataBean) {
                   UserStorage.getInstance().setReceiveVideo(receiveVideo);
                    if (iView != null) {
                        iView.refreshReceiveVideo(receiveVideo);
                    }
                }

                @Override
                public void onFaild(Object dataBean) {
                    // On failure neither UserStorage nor the view is updated; only a toast is
                    // shown.
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("设置失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Delegates to the base class's request cancellation. The cached certification bean is
        // kept.
        super.cancelRequest();
    }

}
