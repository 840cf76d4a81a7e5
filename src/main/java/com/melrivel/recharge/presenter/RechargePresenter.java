/*
 * Drives a recharge screen: it loads the recharge options and the current balance, and requests
 * payment orders for WeChat app, QQ, Alipay and WeChat WAP payment, handing each result to the
 * RechargeView held in iView. Each method except the WAP one reads the user type from UserStorage
 * and calls the NetService endpoint for UserType.NOMAL_USER, or the matching girl endpoint for any
 * other type. The mRefer value stored by setRefer goes out with every order request, so it must be
 * set before ordering. Order failures are logged, shown as a toast and hide the loading dialog.
 */
package com.melrivel.recharge.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.recharge.WXWapBean;
import com.melrivel.common.event.BalanceRefreshSuccessEvent;
import com.melrivel.recharge.view.RechargeView;

/**
 * Feature:微信，支付宝，QQ 三种支付公用
 */

public class RechargePresenter extends BasePresenter<RechargeView> {

    /**
     * Refer tag sent with every order request below. It starts as an empty string, so requests
     * made before setRefer send "". There is no null check: setRefer(null) stores null, and later
     * requests pass it on.
     */
    private String mRefer = "";

    /**
     * Changes the tag for later calls only, because each request reads mRefer when it is built.
     */
    public void setRefer(String refer){
        mRefer = refer;
    }

    //获取充值列表
    public void getRechargeList() {


        // The catch covers only OpensnsException raised while building or sending the request. The
        // exception is printed and the view gets no callback, so the screen stays as it was.
        try {
            // Normal users and all other types read different list endpoints, but both callbacks
            // handle the result in the same way.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().getRechargeList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to RechargeBean, so this callback must receive that
                        // type or a ClassCastException follows.
                        RechargeBean bean = (RechargeBean) result;
                        // The balance is stored before the view refresh and the event post, so
                        // anything that reads UserStorage when the event arrives sees the new
                        // value.
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                        // The pay flag is only ever set here, never cleared. A balance of 50 sets
                        // it, and a later balance of 0 leaves it true.
                        if (bean.getData().getBalance() > 0) {
                            UserStorage.getInstance().savePay(true);
                        }
                        iView.refreshRechargeData(bean);
                        // Posted after the view refresh, with the tag string
                        // "BalanceRefreshSuccessEvent".
                        EventBusUtil.postEventByEventBus(new BalanceRefreshSuccessEvent(),
                                "BalanceRefreshSuccessEvent");
                    }

                    // Server failures and network errors are ignored for the list: no toast and no
                    // view call.
                    @Override
                    public void onFaild(Object result) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } else {
                // Same handling as the branch above; only the endpoint differs.
                requestDateNew(NetService.getInstance().getGirlRechargeList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        RechargeBean bean = (RechargeBean) result;
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                        if (bean.getData().getBalance() > 0) {
                            UserStorage.getInstance().savePay(true);
                        }
                        iView.refreshRechargeData(bean);
                        EventBusUtil.postEventByEventBus(new BalanceRefreshSuccessEvent(),
                                "BalanceRefreshSuccessEvent");
                    }

                    @Override
                    public void onFaild(Object result) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信支付
     *
     * @param rechargeId
     */
    public void getOrderInfo(final int rechargeId) {
        // The loading dialog is shown before the user-type check, so both branches start with it
        // visible.
        try {
            iView.showDialogLoading("");
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "用户发起微信订单请求");
                // Order requests go through requestDateNoLog, while the list uses requestDateNew
                // with an empty second argument.
                requestDateNoLog(NetService.getInstance().getOrderInfo(rechargeId, mRefer), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AsyncBaseLogs.makeLog(getClass(), "用户微信订单请求成功");
                        OrderBean bean = (OrderBean) result;
                        // This branch does not call hideDialogLoading. openWxPay receives the
                        // OrderBean while the dialog is still shown.
                        iView.openWxPay(bean);
                    }

                    // The failure result is cast to BaseBean. Its code is logged and its message
                    // is shown after a fixed prefix. The order is: hide the dialog, toast, then
                    // call openWxFailed so the view can react.
                    @Override
                    public void onFaild(Object result) {
                        iView.hideDialogLoading();
                        BaseBean bean = (BaseBean) result;
                        AsyncBaseLogs.makeLog(getClass(), "用户微信订单请求失败：" + bean.getCode());
                        ToastUtil.showToast("支付失败!" + bean.getMsg());
                        iView.openWxFailed();
                    }

                    // With no network the steps are the same as for a server failure, but the
                    // toast uses a fixed message instead of the server text.
                    @Override
                    public void onNetWorkError(String message) {
                        iView.hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "用户微信订单请求失败：无网络");
                        ToastUtil.showToast("支付失败，请检查您的网络");
                        iView.openWxFailed();
                    }
                });
            } else {
                AsyncBaseLogs.makeLog(getClass(), "妹子发起微信订单请求");
                requestDateNoLog(NetService.getInstance().getGirlOrderInfo(rechargeId, mRefer), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AsyncBaseLogs.makeLog(getClass(), "妹子发起微信订单请求成功");
                        OrderBean bean = (OrderBean) result;
                        iView.openWxPay(bean);
                    }

                    // Mirrors the normal-user failure path; only the log text differs.
                    @Override
                    public void onFaild(Object result) {
                        iView.hideDialogLoading();
                        BaseBean bean = (BaseBean) result;
                        AsyncBaseLogs.makeLog(getClass(), "妹子发起微信订单失败：" + bean.getCode());
                        ToastUtil.showToast("支付失败!" + bean.getMsg());

                        iView.openWxFailed();
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        iView.hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "妹子发起微信订单失败：无网络");
                        ToastUtil.showToast("支付失败，请检查您的网络");

                        iView.openWxFailed();
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ支付
     */
    public void getQQOrderInfo(final String id) {
        // The id is sent with the request and also passed unchanged to iView.qqPay together with
        // the QQBean.
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "用户发起QQ订单请求");
                // Unlike the WeChat method, the dialog is shown inside each branch, after the log
                // line.
                iView.showDialogLoading("");
                requestDateNoLog(NetService.getInstance().qqpay(id, mRefer), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AsyncBaseLogs.makeLog(getClass(), "用户发起QQ订单成功");
                        // The normal-user branch hides the dialog before qqPay. The girl branch
                        // below calls qqPay without hiding it.
                        iView.hideDialogLoading();
                        QQBean bean = (QQBean) result;
                        iView.qqPay(bean, id);
                    }

                    // A QQ failure hides the dialog and shows a toast. No view callback like
                    // openWxFailed is made.
                    @Override
                    public void onFaild(Object result) {
                        iView.hideDialogLoading();
                        BaseBean bean = (BaseBean) result;
                        AsyncBaseLogs.makeLog(getClass(), "用户发起QQ订单失败：" + bean.getCode());
                        ToastUtil.showToast("支付失败!" + bean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        iView.hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "用户发起QQ订单失败：无网络");
                        ToastUtil.showToast("支付失败，请检查您的网络");
                    }
                });
            } else {
                iView.showDialogLoading("");
                AsyncBaseLogs.makeLog(getClass(), "妹子发起QQ订单请求");
                requestDateNoLog(NetService.getInstance().qqGirlPay(id, mRefer), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AsyncBaseLogs.makeLog(getClass(), "妹子发起QQ订单成功");
                        QQBean bean = (QQBean) result;
                        iView.qqPay(bean, id);
                    }

                    @Override
                    public void onFaild(Object result) {
                        iView.hideDialogLoading();
                        BaseBean bean = (BaseBean) result;
                        AsyncBaseLogs.makeLog(getClass(), "妹子发起QQ订单失败：" + bean.getCode());
                        ToastUtil.showToast("支付失败!" + bean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        iView.hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "妹子发起QQ订单失败：无网络");
                        ToastUtil.showToast("支付失败，请检查您的网络");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderId
     */
    public void fetchAlipayForm(String orderId) {
        // Alipay goes through getAlipayForm with an AlipayFormListener instead of BaseCallBack.
        // The listener gets the form string on success or a message string on failure.
        try {
            iView.showDialogLoading("");
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "用户发起支付宝订单请求");
                getAlipayForm(NetService.getInstance().fetchAlipayForm(orderId, mRefer), new
                        AlipayFormListener() {
                            @Override
                            public void calback(String form) {
                                AsyncBaseLogs.makeLog(getClass(), "用户发起支付宝订单成功");
                                iView.hideDialogLoading();
                                // The dialog is hidden first, then the form string is handed to
                                // iView.alipay.
                                iView.alipay(form);
                            }

                            @Override
                            public void failed(String message) {
                                AsyncBaseLogs.makeLog(getClass(), "用户发起支付宝订单失败");
                                // The failure message is shown exactly as received, with no
                                // prefix.
                                ToastUtil.showToast(message);
                                iView.hideDialogLoading();
                            }
                        });
            } else {
                AsyncBaseLogs.makeLog(getClass(), "妹子发起支付宝订单请求");
                getAlipayForm(NetService.getInstance().fetchGirlAlipayForm(orderId, mRefer), new
                        AlipayFormListener() {
                            @Override
                            public void calback(String form) {
                                AsyncBaseLogs.makeLog(getClass(), "妹子发起支付宝订单请求成功");
                                iView.hideDialogLoading();
                                iView.alipay(form);
                            }

                            @Override
                            public void failed(String message) {
                                AsyncBaseLogs.makeLog(getClass(), "妹子发起支付宝订单失败");
                                ToastUtil.showToast(message);
                                iView.hideDialogLoading();
                            }
                        });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信WAP支付：
     */
    public void fetchWxWapLink(String orderId, final String refer) {
        // There is no user-type split here; one endpoint serves every user. The request sends
        // mRefer, while the refer parameter is only passed to wexinWap along with the link.
        try {
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().fetchWxWapLink(orderId, mRefer), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    WXWapBean bean = (WXWapBean) result;
                    // Only bean.getData() reaches the view, and the dialog is not hidden on
                    // success.
                    iView.wexinWap(bean.getData(), refer);
                }

                @Override
                public void onFaild(Object result) {
                    iView.hideDialogLoading();
                    // The cast expects every failure result to be a BaseBean; its message is shown
                    // as is.
                    ToastUtil.showToast(((BaseBean) result).getMsg());
                }

                @Override
                public void onNetWorkError(String message) {
                    // The network-error path shows the toast before hiding the dialog, the reverse
                    // of the order used in the failure path above.
                    ToastUtil.showToast("支付失败，请检查您的网络");
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown only calls cancelRequest. mRefer and iView are left as they are.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
