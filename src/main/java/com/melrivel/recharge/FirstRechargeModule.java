/*
 * Drives the first-recharge purchase flow. A caller hands first-recharge data to
 * showRechargeDialog, which validates it and opens the first-recharge dialog. The chosen payment
 * type is routed to the presenter (WeChat order, Alipay form) or to openQQ. The presenter then
 * calls back through the RechargeView methods here, which hand off to the payment app or page. One
 * lazily built KProgressHUD is shared by showDialogLoading and hideDialogLoading and is dropped on
 * every hide.
 */
package com.melrivel.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.uikit.paydialog.PayDialogKit;
import com.garsatix.uikit.paydialog.recharge.FirstRechargeDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.event.FirstPayRefreshEvent;
import com.melrivel.recharge.page.AlipayActivity;
import com.melrivel.recharge.page.WeiXinWapActivity;
import com.melrivel.recharge.presenter.RechargePresenter;
import com.melrivel.recharge.view.RechargeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首充
 */

public class FirstRechargeModule implements RechargeView {

    /**
     * Empty until showRechargeDialog stores the caller's value, so the constructor hands the
     * presenter this empty string.
     */
    private String refer = "";

    private Context mContext;

    private RechargePresenter mRechargePresenter;

    private IOpenApi mOpenApi;

    private static String QQPAY = "qqpay";
    private static String ALIPAY = "alipay";
    private static String WECHAT = "wechat";
    private static String WEWap = "wap";

    /**
     * When true, the next refreshRechargeData call opens the dialog and then resets this flag.
     */
    private boolean isAutoOpen = false;

    /**
     * 首冲数据
     */
    private FirstRechargeBean firstRechargeBean;
    /**
     * Replaced wholesale on every refreshRechargeData call rather than merged.
     */
    private List<RechargeBean.ChannelBean> pay_channel = new ArrayList<>();

    /**
     * Wires the presenter back to this object as its view, so presenter results arrive in the
     * overridden callbacks below; no request is issued here.
     */
    public FirstRechargeModule(Context mContext) {
        this.mContext = mContext;
        // The app id given here must match the one appended to the callback scheme in qqPay.
        mOpenApi = OpenApiFactory.getInstance(mContext, "YOUR_QQ_APP_ID");
        mRechargePresenter = new RechargePresenter();
        mRechargePresenter.setIView(this);
        mRechargePresenter.setRefer(refer);
    }

    /**
     * 刷新余额
     */
    public void onRefreshBalance() {
        // The fetched list comes back asynchronously through refreshRechargeData.
        mRechargePresenter.getRechargeList();
    }

    /**
     * 充值弹框
     *
     * @param refer
     */
    public void showRechargeDialog(final String refer, FirstRechargeBean rechargeBean) {
        // Both fields are stored before validation, so an invalid bean still replaces any earlier
        // one.
        this.refer = refer;
        this.firstRechargeBean = rechargeBean;
        // Rejects a null bean, null data, or a null or empty pay_info list; in each case only a
        // toast is shown and no dialog opens.
        if (firstRechargeBean == null || firstRechargeBean.getData() == null ||
                firstRechargeBean.getData().getPay_info() == null || firstRechargeBean.getData().getPay_info().size() == 0) {
            ToastUtil.showToast("首充数据异常");
            return;
        }
        // Pushed to the presenter before the dialog opens, so orders placed from it use this
        // refer.
        mRechargePresenter.setRefer(refer);
        showDialog();
    }

    @Override
    public void refreshRechargeData(RechargeBean rechargeBean) {
        // Assumes getData() is non-null; a response without data would throw here.
        pay_channel = rechargeBean.getData().getPay_channel();
        // The flag is reset after showing, so only one refresh reopens the dialog.
        if (isAutoOpen) {
            showDialog();
            isAutoOpen = false;
        }
    }

    /**
     * Rechecks bean and data because refreshRechargeData can reach this without going through
     * showRechargeDialog's checks.
     */
    private void showDialog() {
        if (firstRechargeBean == null || firstRechargeBean.getData() == null) {
            ToastUtil.showToast("首充数据异常");
        } else {
            PayDialogKit.showFirstRechargeDialog(mContext, firstRechargeBean.getData(), new FirstRechargeDialog.OnPayClickListener() {
                @Override
                public void onPayClick(String mPayType, FirstRechargeInfo firstRechargeInfo) {
                    // The amount is checked before the payment type, so with neither chosen only
                    // the amount toast appears.
                    if (firstRechargeInfo == null) {
                        ToastUtil.showToast("请选择充值金额");
                        return;
                    }
                    if (mPayType == null) {
                        ToastUtil.showToast("请选择支付方式");
                        return;
                    }

                    // Plain string matching; any other type, such as "wap", matches no branch and
                    // requests nothing, though the refresh event below is still posted.
                    if (mPayType.equals(WECHAT)) {
                        mRechargePresenter.getOrderInfo(firstRechargeInfo.getWechat_recharge_id());
                    } else if (mPayType.equals(ALIPAY)) {
                        mRechargePresenter.fetchAlipayForm(String.valueOf(firstRechargeInfo.getAlipay_recharge_id()));
                    } else if (mPayType.equals(QQPAY)) {
                        openQQ(String.valueOf(firstRechargeInfo.getQq_recharge_id()));
                    }
                    // Posted after every click that passes both checks, whether or not a payment
                    // request was started.
                    EventBusUtil.postEventByEventBus(new FirstPayRefreshEvent(), "FirstPayRefreshEvent");
                }

                @Override
                public void onDismiss() {
                    // Dismissal refetches the recharge list, whose result lands in
                    // refreshRechargeData.
                    mRechargePresenter.getRechargeList();
                }

            });
        }
    }

    @Override
    public void openWxPay(OrderBean orderBean) {
        // Assumes orderBean and its data are non-null; only a missing app id is handled, by hiding
        // the loader and showing a toast.
        if (orderBean.getData().getAppId() != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, orderBean.getData().getAppId());
            if (isWXAppInstalledAndSupported(api)) {
                try {
                    // Marks the pending payment as a recharge in the shared pay state before
                    // handing off to WeChat.
                    PayStateInstance.getInstance().setState("RECHARGE");
                    PayReq req = new PayReq();
                    req.appId = orderBean.getData().getAppId();
                    req.partnerId = orderBean.getData().getPartnerId();
                    req.prepayId = orderBean.getData().getPrepayId();
                    req.packageValue = orderBean.getData().getPackageValue();
                    req.nonceStr = orderBean.getData().getNonceStr();
                    req.timeStamp = orderBean.getData().getTimeStamp();
                    req.sign = orderBean.getData().getSign();
                    api.sendReq(req);
                } catch (Exception e) {
                    hideDialogLoading();
                    e.printStackTrace();
                }
            } else {
                hideDialogLoading();
                ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            }

        } else {
            hideDialogLoading();
            ToastUtil.showToast("支付异常");
        }
    }

    @Override
    public void openWxFailed() {

    }

    @Override
    public void alipay(String form) {
        // Sets the shared pay state before the Alipay page is started with the server form under
        // the "form" extra.
        PayStateInstance.getInstance().setState("ALI_RECHARGE");
        Intent intent = new Intent(mContext, AlipayActivity.class);
        intent.putExtra("form", form);
        mContext.startActivity(intent);
    }

    @Override
    public void wexinWap(String httpurl, String refer) {
        // WeiXinWapActivity receives the link and refer under the keys "url" and "refer".
        Bundle bundle = new Bundle();
        bundle.putString("url", httpurl);
        bundle.putString("refer", refer);
        Intent intent = new Intent(mContext, WeiXinWapActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void qqPay(QQBean result, String refer) {
        // Assumes result itself is non-null; only missing data or pay_info is handled.
        if (result.getData() != null && result.getData().getPay_info() != null) {
            QQBean.PayInfo payInfo = result.getData().getPay_info();
            PayApi api = new PayApi();
            api.appId = payInfo.getAppId();
            api.serialNumber = payInfo.getSerial_number();
            // Built from the same app id the QQ open API was created with in the constructor.
            api.callbackScheme = "qwallet" + "YOUR_QQ_APP_ID";
            api.tokenId = payInfo.getTokenId();
            api.pubAcc = payInfo.getPubAcc();
            api.pubAccHint = payInfo.getPubAccHint();
            api.nonce = payInfo.getNonce();
            // A null or non-numeric timestamp throws NumberFormatException here, which is not
            // caught.
            api.timeStamp = Long.parseLong(payInfo.getTimeStamp());
            api.bargainorId = payInfo.getBargainorId();
            api.sig = payInfo.getSig();
            api.sigType = payInfo.getSigType();
            // When checkParams fails, the loading dialog is hidden and an error toast is shown.
            boolean ret = api.checkParams();
            if (ret) {
                mOpenApi.execApi(api);
            } else {
                hideDialogLoading();
                ToastUtil.showToast("支付异常");
            }
        } else {
            ToastUtil.showToast("QQ支付信息获取失败");
        }
    }

    @Override
    public void showNetError(String mess, int resultCode) {
    }

    /**
     * Null means no loader exists; hideDialogLoading always resets it, so the next show builds a
     * fresh one.
     */
    protected KProgressHUD hud;

    @Override
    public void showDialogLoading(String message) {
        // The message label is applied only when the loader is created; a later call while it
        // still exists just reshows it and ignores the new message.
        if (hud == null) {
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // Starts non-cancellable; a cancel listener that calls loadingCancel is attached only
            // when isSetLoadingCancel returns true.
            hud.setCancellable(false);
            if (isSetLoadingCancel()) {
                hud.setCancellable(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loadingCancel();
                    }
                });
            }

            if (message != null && message.length() > 0) {
                hud.setLabel(message);
            }
            if (mContext != null && !hud.isShowing()) {
                hud.show();
            }
        } else if (hud != null && !hud.isShowing() && mContext != null) {
            hud.show();
        }
    }

    /**
     * 设置是否可以取消网络请进度框
     */
    protected boolean isSetLoadingCancel() {
        // Returns false here, so the loader cannot be cancelled unless a subclass overrides this.
        return false;
    }

    @Override
    public void hideDialogLoading() {
        try {
            // Dismisses only a loader that is showing; an IllegalArgumentException from dismiss is
            // logged rather than propagated.
            if (hud != null && hud.isShowing() && mContext != null) {
                hud.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss failed, so a stale loader is never reused.
        hud = null;
    }

    /**
     * 取消网络请求
     */
    protected void loadingCancel() {

    }

    /**
     * Requests a QQ order only when QQ is installed and reports support for "pay"; the order
     * result comes back through qqPay.
     */
    public void openQQ(String orderId) {
        if (mOpenApi.isMobileQQInstalled()) {
            if (mOpenApi.isMobileQQSupportApi("pay")) {
                mRechargePresenter.getQQOrderInfo(orderId);
            } else {
                AsyncBaseLogs.makeLog(getClass(), "未安装QQ钱包");
                ToastUtil.showToast("您未安装QQ钱包");
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未安装QQ钱包");
            ToastUtil.showToast("您未安装QQ");
        }
    }

    /**
     * Reports only whether WeChat is installed.
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled();
    }
}
