/*
 * Drives an in-room recharge dialog and sends the chosen package to a payment route. The
 * constructor wires a RechargePresenter to this view and starts loading the package list.
 * refreshRechargeData stores the result and, if showRechargeDialog asked before the data arrived,
 * opens the dialog then. A pay click asks the presenter for a WeChat order, a WeChat web link or
 * an Alipay form, or checks the QQ client first; the presenter answers through openWxPay,
 * wexinWap, alipay or qqPay. A KProgressHUD spinner is created lazily and set back to null each
 * time it is hidden.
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
import com.garsatix.uikit.paydialog.PayDialogKit;
import com.garsatix.uikit.paydialog.recharge.LiveRechargeDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.page.AlipayActivity;
import com.melrivel.recharge.page.WeiXinWapActivity;
import com.melrivel.recharge.presenter.RechargePresenter;
import com.melrivel.recharge.view.RechargeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRechargeModule implements RechargeView {

    private Context mContext;
    private RechargePresenter mRechargePresenter;

    /**
     * Replaced with the loaded channel list on each refresh.
     */
    private List<RechargeBean.ChannelBean> pay_channel = new ArrayList<>();
    /**
     * Set by showRechargeDialog and forwarded to the presenter and to the WeChat web link request;
     * still empty when the constructor runs.
     */
    private String refer = "";
    /**
     * Held weakly, so each access checks both the reference and get() for null.
     */
    private WeakReference<LiveRechargeDialog> rechargeDialog;
    /**
     * Null until showDialogLoading builds it and again after every hideDialogLoading.
     */
    protected KProgressHUD hud;
    private IOpenApi mOpenApi;
    /**
     * Marks a dialog requested before rechargeBean loaded, so the next refreshRechargeData opens
     * it once.
     */
    private boolean isAutoOpen = false;
    /**
     * Null until the first list load; showRechargeDialog uses this to choose between fetching and
     * showing.
     */
    private RechargeBean rechargeBean;
    /**
     * This and callTime stay -1 until showRechargeDialog sets them, and are passed to the dialog
     * unchanged.
     */
    private long surplusTime = -1;
    private int callTime = -1;
    private String dialogTitle = "别错过和她的缘分";

    public WeakReference<LiveRechargeDialog> getRechargeDialog() {
        return rechargeDialog;
    }
    /**
     * Dropped silently unless the dialog is still reachable, showing and has a builder.
     */
    public void updateDialogTime(int time){
        if(rechargeDialog != null && rechargeDialog.get() != null && rechargeDialog.get().isShowing()){
            if(rechargeDialog.get().getBuilder() != null){
                rechargeDialog.get().getBuilder().updateTime(time);
            }
        }
    }

    /**
     * Same guards as updateDialogTime; the three values go to the builder unchanged.
     */
    public void updateDialogInfo(int price, int rmb, int gold){
        if(rechargeDialog != null && rechargeDialog.get() != null && rechargeDialog.get().isShowing()){
            if(rechargeDialog.get().getBuilder() != null){
                rechargeDialog.get().getBuilder().updateInfo(price,rmb,gold);
            }
        }
    }

    public LiveRechargeModule(Context context) {
        mContext = context;
        //qq
        mOpenApi = OpenApiFactory.getInstance(mContext, "YOUR_QQ_APP_ID");
        mRechargePresenter = new RechargePresenter();
        // The view is attached before the first request so the list response can reach
        // refreshRechargeData.
        mRechargePresenter.setIView(this);
        mRechargePresenter.setRefer(refer);
        mRechargePresenter.getRechargeList();

    }

    /**
     * Because isAutoOpen is false unless a show is pending, this only refreshes the stored data.
     */
    public void onRefreshBalance() {
            mRechargePresenter.getRechargeList();
    }

    public void showRechargeDialog(String dialogTitle, String refer, long surplusTime, int callTime){
        // Arguments are stored before branching so both the immediate path and the deferred path
        // build the dialog from them.
        this.dialogTitle = dialogTitle;
        this.refer = refer;
        this.surplusTime = surplusTime;
        this.callTime = callTime;
        mRechargePresenter.setRefer(refer);
        // On a first call before the list arrives, this fetches and sets the flag, and the dialog
        // opens later from refreshRechargeData.
        if(rechargeBean == null){
            mRechargePresenter.getRechargeList();
            isAutoOpen = true;
        }else{
            showDialog();
        }
    }

    @Override
    public void refreshRechargeData(RechargeBean rechargeBean) {
        this.rechargeBean = rechargeBean;
        pay_channel = rechargeBean.getData().getPay_channel();
        // Cleared after showing so later refreshes do not reopen the dialog.
        if(isAutoOpen){
            showDialog();
            isAutoOpen = false;
        }

    }

    private void showDialog(){
        // Missing data only shows an error toast, and the old dialog reference is kept.
        if(rechargeBean != null && rechargeBean.getData() != null){
            LiveRechargeDialog liveRechargeDialog = PayDialogKit.showLiveRechargeDialog(mContext, dialogTitle, rechargeBean.getData().getPay_channel(),UserStorage.getInstance().getBlance(), surplusTime, callTime, new LiveRechargeDialog.OnPayClickListener() {
                @Override
                public void onPayClick(RechargeBean.ChannelBean channelBean, RechargeBean.ListBean itemOne) {
                    // The amount is checked first, so with nothing selected only the amount toast
                    // appears.
                    if (itemOne == null) {
                        ToastUtil.showToast("请选择充值金额");
                        return;
                    }
                    if(channelBean == null){
                        ToastUtil.showToast("请选择支付方式");
                        return;
                    }
                    // The route comes from the item's type string compared with the constants at
                    // the end of the class; channelBean only has to be non-null, and an unmatched
                    // type does nothing.
                    if (itemOne.getType().equals(LiveRechargeModule.WECHAT)) {
                        // The WeChat app route passes the id as it is; the other routes pass it as
                        // a string.
                        mRechargePresenter.getOrderInfo(itemOne.getId());
                    }else if(itemOne.getType().equals(LiveRechargeModule.WEWap)){
                        mRechargePresenter.fetchWxWapLink(String.valueOf(itemOne.getId()),refer);
                    }else if(itemOne.getType().equals(LiveRechargeModule.ALIPAY)){
                        mRechargePresenter.fetchAlipayForm(String.valueOf(itemOne.getId()));
                    }else if(itemOne.getType().equals(LiveRechargeModule.QQPAY)){
                        openQQ(String.valueOf(itemOne.getId()));
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onMoreClick() {
                    // Opens the full recharge page through the router.
                    RouterUtil.openActivityByRouter(mContext, "duochat://recharge/index_activity");
                }
            });

            // Replaces any earlier reference with the newly shown dialog.
            rechargeDialog = new WeakReference<>(liveRechargeDialog);
        }else{
            ToastUtil.showToast("充值数据异常");
        }
    }

    public boolean isShowRechargeDialog(){
        if(rechargeDialog != null && rechargeDialog.get() != null && rechargeDialog.get().isShowing()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void openWxPay(OrderBean orderBean) {
        // Without an app id, no API is created; the spinner is hidden and a toast shown.
        if (orderBean.getData().getAppId() != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, orderBean.getData().getAppId());
            // The helper returns only the answer of isWXAppInstalled.
            if(isWXAppInstalledAndSupported(api)){
                try {
                    //状态记录
                    PayStateInstance.getInstance().setState("RECHARGE_EXCLUSIVE");
                    // Every PayReq field is copied from the server order.
                    PayReq request = new PayReq();
                    request.appId = orderBean.getData().getAppId();
                    request.partnerId = orderBean.getData().getPartnerId();
                    request.prepayId = orderBean.getData().getPrepayId();
                    request.packageValue = orderBean.getData().getPackageValue();
                    request.nonceStr = orderBean.getData().getNonceStr();
                    request.timeStamp = orderBean.getData().getTimeStamp();
                    request.sign = orderBean.getData().getSign();
                    api.sendReq(request);
                    hideDialogLoading();
                } catch (Exception e) {
                    // The spinner is hidden on the success path and on the exception path.
                    hideDialogLoading();
                    e.printStackTrace();
                }
            }else{
                hideDialogLoading();
                ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            }
        } else {
            hideDialogLoading();
            ToastUtil.showToast("支付异常");
        }
    }

    // 判断 用户是否安装微信客户端
    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    @Override
    public void openWxFailed() {
        // A failed WeChat order only hides the spinner.
        hideDialogLoading();
    }

    @Override
    public void showNetError(String s, int httpCode) {

    }

    @Override
    public void alipay(String form) {
        // The state is recorded, the form goes to AlipayActivity under the "form" key, and the
        // spinner is hidden after the start.
        PayStateInstance.getInstance().setState("ALI_RECHARGE_EXCLUSIVE");
        Intent intent = new Intent(mContext, AlipayActivity.class);
        intent.putExtra("form", form);
        mContext.startActivity(intent);
        hideDialogLoading();
    }

    @Override
    public void wexinWap(String returnUrl, String refer) {
        // The link and refer reach WeiXinWapActivity under the keys "url" and "refer".
        Bundle bundle = new Bundle();
        bundle.putString("url", returnUrl);
        bundle.putString("refer", refer);
        Intent intent = new Intent(mContext, WeiXinWapActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void qqPay(QQBean array, String s) {
        // Both data and pay_info must be present; otherwise only a toast is shown.
        if(array.getData() != null && array.getData().getPay_info() != null){
            QQBean.PayInfo  payInfo = array.getData().getPay_info();
            PayApi util = new PayApi();
            util.appId = payInfo.getAppId();
            util.serialNumber = payInfo.getSerial_number();
            util.callbackScheme = "qwalletYOUR_QQ_APP_ID";
            util.tokenId = payInfo.getTokenId();
            util.pubAcc = payInfo.getPubAcc();
            util.pubAccHint = payInfo.getPubAccHint();
            util.nonce = payInfo.getNonce();
            // The timestamp comes as a string; a non-numeric value throws NumberFormatException,
            // which is not caught here.
            util.timeStamp = Long.parseLong(payInfo.getTimeStamp());
            util.bargainorId = payInfo.getBargainorId();
            util.sig = payInfo.getSig();
            util.sigType = payInfo.getSigType();
            // When checkParams fails, nothing is sent and an error toast is shown.
            if(util.checkParams()){
                mOpenApi.execApi(util);
            }else{
                hideDialogLoading();
                ToastUtil.showToast("支付异常");
            }
        }else{
            ToastUtil.showToast("QQ支付信息获取失败");
        }
    }


    public void openQQ(String itemId) {
        // Two checks run in order, QQ installed and then "pay" API support, before an order is
        // requested; each failure has its own toast but the same log line.
        if (mOpenApi.isMobileQQInstalled()) {
            if (mOpenApi.isMobileQQSupportApi("pay")) {
                mRechargePresenter.getQQOrderInfo(itemId);
            } else {
                AsyncBaseLogs.makeLog(getClass(), "未安装QQ钱包");
                ToastUtil.showToast("您未安装QQ钱包");
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未安装QQ钱包");
            ToastUtil.showToast("您未安装QQ");
        }
    }


    @Override
    public void showDialogLoading(String message) {
        // The first call builds a non-cancellable spinner and sets a label only for a non-empty
        // message; while hud exists, later calls only reshow it and ignore the new message.
        if (hud == null) {
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setCancellable(false);
            // Returns false here, so the cancel listener that calls loadingCancel is attached only
            // when a subclass overrides it.
            if (isSetLoadingCancel()) {
                hud.setCancellable(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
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
            return;
        }
        if (!hud.isShowing() && mContext != null) {
            hud.show();
        }
    }

    /**
     * Hook for subclasses to allow cancelling the spinner.
     */
    protected boolean isSetLoadingCancel() {
        return false;
    }

    /**
     * 隐藏dialog
     */
    @Override
    public void hideDialogLoading() {
        if (hud != null) {
            // The IllegalArgumentException is caught and printed, so hiding never throws it.
            try {
                if (hud.isShowing() && mContext != null) {
                    hud.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Reset even when dismiss failed, so the next show builds a fresh spinner with the new
        // label.
        hud = null;
    }

    /**
     * loading 取消操作
     */
    protected void loadingCancel() {
    }

    /**
     * Matched against ListBean.getType() in onPayClick.
     */
    private static String ALIPAY = "alipay";
    private static String WECHAT = "wechat";
    private static String WEWap = "wap";
    private static String QQPAY = "qqpay";

}
