/*
 * Drives recharge from a chat screen. The constructor fetches the recharge list at once, and
 * refreshRechargeData caches its pay channels. showRechargeDialog refuses to open until that cache
 * is non-empty. The recharge dialog reports the chosen item, and the item's type routes to the
 * presenter (WeChat order, WeChat web link, Alipay form) or to openQQ. The presenter's results
 * come back through the RechargeView callbacks, which launch the payment app or page. One lazily
 * built KProgressHUD is shared by showDialogLoading and hideDialogLoading and is dropped on every
 * hide.
 */
package com.melrivel.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.paydialog.PayDialogKit;
import com.garsatix.uikit.paydialog.recharge.ImRechargeDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.page.AlipayActivity;
import com.melrivel.recharge.page.WeiXinWapActivity;
import com.melrivel.recharge.presenter.RechargePresenter;
import com.melrivel.recharge.view.RechargeView;

import java.util.ArrayList;
import java.util.List;

/**
 * im 支付模块
 */

public class IMRechargeModule implements RechargeView {

    /**
     * Empty until showRechargeDialog stores the caller's value; the constructor hands the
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
     * Empty until the first refreshRechargeData; while empty, showRechargeDialog only shows a
     * network toast.
     */
    private List<RechargeBean.ChannelBean> pay_channel = new ArrayList<>();

    /**
     * Starts the recharge-list fetch immediately, so pay_channel is filled by the time the dialog
     * is usually requested.
     */
    public IMRechargeModule(Context mContext) {
        this.mContext = mContext;
        mOpenApi = OpenApiFactory.getInstance(mContext, "YOUR_QQ_APP_ID");
        mRechargePresenter = new RechargePresenter();
        mRechargePresenter.setIView(this);
        mRechargePresenter.setRefer(refer);
        // The response arrives asynchronously in refreshRechargeData.
        mRechargePresenter.getRechargeList();
    }

    /**
     * 刷新余额
     */
    public void onRefreshBalance() {
        // Guards against a null presenter, although the constructor always sets one.
        if (mRechargePresenter != null) {
            mRechargePresenter.getRechargeList();
        }
    }

    /**
     * 充值弹框
     * @param refer
     * @param mVip
     */
    public void showRechargeDialog(final String refer, boolean mVip) {
        // An empty channel list, e.g. when the constructor's fetch has not returned or failed,
        // blocks the dialog with a network toast.
        if(pay_channel.size() == 0){
            ToastUtil.showToast("请检查您的网络");
            return;
        }
        this.refer = refer;
        // Pushed to the presenter before the dialog opens, so orders placed from it carry this
        // refer.
        mRechargePresenter.setRefer(refer);

        // isVip comes from stored user state, while mVip is the caller's flag; both go to the
        // dialog separately.
        boolean isVip = UserStorage.getInstance().isVip();
        UserType userType = UserStorage.getInstance().getUserType();
        // MARK_USER accounts always get mVip false, whatever the caller passed.
        if(userType == UserType.MARK_USER){
            mVip = false;
        }

        PayDialogKit.showImRechargeDialog(mContext,pay_channel,UserStorage.getInstance().getBlance(), isVip, mVip, new ImRechargeDialog.OnPayClickListener() {
            @Override
            public void onPayClick(RechargeBean.ChannelBean channelBean, RechargeBean.ListBean listBean) {
                // The amount is checked before the channel, so with neither chosen only the amount
                // toast appears.
                if (listBean == null) {
                    ToastUtil.showToast("请选择充值金额");
                    return;
                }
                if (channelBean == null) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                // The analytics event is sent for every click that passes both checks, before
                // routing.
                MobclickAgent.onEvent(mContext,"recharge_chat_click");
                // Routing uses the selected item's type rather than channelBean; for example an
                // item of type "wap" goes to fetchWxWapLink with its id and the current refer, and
                // an unknown type requests nothing.
                if (listBean.getType().equals(WECHAT)) {
                    // The WeChat branch passes the id as is, while the other branches convert it
                    // to a String.
                    mRechargePresenter.getOrderInfo(listBean.getId());
                } else if (listBean.getType().equals(WEWap)) {
                    mRechargePresenter.fetchWxWapLink(String.valueOf(listBean.getId()), refer);
                } else if (listBean.getType().equals(ALIPAY)) {
                    mRechargePresenter.fetchAlipayForm(String.valueOf(listBean.getId()));
                } else if (listBean.getType().equals(QQPAY)) {
                    openQQ(String.valueOf(listBean.getId()));
                }
            }

            @Override
            public void onDismiss() {
                // Dismissal refetches the recharge list, refreshing pay_channel through
                // refreshRechargeData.
                mRechargePresenter.getRechargeList();
            }

            @Override
            public void onVipClick() {
                MobclickAgent.onEvent(mContext,"recharge_vip_click");
                // Opens the VIP page by router URI, tagging the click source in its query
                // parameter.
                RouterUtil.openActivityByRouter(mContext,"duochat://mine/vip_activity?click_from=1v1_msg");
            }

            @Override
            public void onMoreClick() {
                RouterUtil.openActivityByRouter(mContext, "duochat://recharge/index_activity");
            }

        });
    }

    @Override
    public void refreshRechargeData(RechargeBean rechargeBean) {
        // Assumes getData() is non-null; the returned list replaces the cache wholesale.
        pay_channel = rechargeBean.getData().getPay_channel();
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
        // Sets the shared pay state before starting the Alipay page with the server form under the
        // "form" extra.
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
            // Uses the same app id the QQ open API was created with in the constructor.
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
        // still exists reshows it without the new message.
        if (hud == null) {
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // Starts non-cancellable; a cancel listener calling loadingCancel is attached only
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
            // Dismisses only a showing loader; an IllegalArgumentException from dismiss is logged
            // rather than propagated.
            if (hud != null && hud.isShowing() && mContext != null) {
                hud.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Cleared even if dismiss failed, so a stale loader is never reused.
        hud = null;
    }

    /**
     * 取消网络请求
     */
    protected void loadingCancel() {

    }

    /**
     * Requests a QQ order only when QQ is installed and reports support for "pay"; the result
     * returns through qqPay.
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
