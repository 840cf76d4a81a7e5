/*
 * Shows the VIP membership page: it loads the user's VIP status and price data through the
 * presenter, fills a RecyclerView adapter with section rows, and starts a payment by QQ Wallet,
 * Alipay or WeChat for the chosen price and channel. The presenter holds the chosen price and
 * channel. The adapter's listener updates them, and onOpenVip reads them to pick the payment path.
 * Results come back through the IVipView methods here, which either open a payment activity or
 * hand a signed request to the QQ or WeChat SDK. The flags isCheckOrder and isGotoQQPay are read
 * in onResume, so coming back from a payment screen re-checks the order or reloads VIP state.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.VipPresenter;
import com.lanvelor.module.mine.adapter.VipTypeAdapter;
import com.lanvelor.module.mine.bean.VipTypeBean;
import com.lanvelor.module.mine.view.IVipView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.paydialog.PayDialogKit;
import com.garsatix.uikit.paydialog.vip.VipDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.event.VipEvent;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.event.PayEvent;
import com.melrivel.recharge.page.AlipayActivity;
import com.melrivel.recharge.page.WeiXinWapActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class VipActivity extends BaseActivity<VipPresenter> implements IVipView {

    @BindView(R.id.vip_recycle_view)
    RecyclerView mRecyclerView;
    private VipTypeAdapter mVipTypeAdapter;
    /**
     * Passed to the adapter when it is created; onVipState clears it before adding section rows
     * through the adapter.
     */
    private List<VipTypeBean> vipTypeBeanList = new ArrayList<>();
    private Vibrator vibrator;
    /**
     * Last price data from onVipRechareData. It stays null until that first arrives, and
     * onReceiveCard treats null as not being a VIP.
     */
    private VipInfoBean vipInfoBean;
    private IOpenApi mOpenApi;
    /**
     * Set true once an Alipay or WeChat web payment page is opened. While it is true, each
     * onResume, and each VipEvent received while this page is on top, starts the presenter's order
     * check. Picking a price or channel, or pressing open, resets it.
     */
    private boolean isCheckOrder = false;
    /**
     * Makes only the first onResume load VIP state; later resumes skip that call.
     */
    private boolean isFirst = false;
    /**
     * Set when QQ pay data arrives, so that the next onResume reloads VIP state once and then
     * clears the flag.
     */
    private boolean isGotoQQPay = false;
    /**
     * Replaced from getParamsFromActivity in initUiAndListener and then handed to the presenter.
     */
    private String click_from = "my_info";
    /**
     * Built lazily by showLoading and set back to null by hideLoading.
     */
    private KProgressHUD vipHud;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("VIP会员中心")
                .setMiddleTitleTextSize(1, 18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        click_from  = getParamsFromActivity("click_from","my_info");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mOpenApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        // The presenter is set up here, before any adapter callback can reach it through the
        // listener below.
        mPresenter.initTask();
        mPresenter.setClickFrom(click_from);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mVipTypeAdapter = new VipTypeAdapter(vipTypeBeanList);
        mRecyclerView.setAdapter(mVipTypeAdapter);
        mVipTypeAdapter.setmVipTypeAdapterLisenter(new VipTypeAdapter.VipTypeAdapterLisenter() {
            @Override
            public void onSelectedVip(VipInfoBean.Prices priceItem) {
                // A new price choice drops any pending order check, so returning to the page no
                // longer polls the earlier order.
                isCheckOrder = false;
                mPresenter.setTempPriceItem(priceItem);
            }

            @Override
            public void onSelectedChannel(VipInfoBean.PayChannel payChannel) {
                isCheckOrder = false;
                mPresenter.setTempChannelItem(payChannel);
            }

            @Override
            public void onLinkClick() {
                AsyncBaseLogs.makeLog(this.getClass(),"点击VIP协议"+UrlConstants.VIP_URL);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY",UrlConstants.VIP_URL);
                bundle.putInt("KEY_TYPE_ACTIVITY",0);
                VipActivity.this.openActivity(HelpWebActivity.class, bundle);
            }

            @Override
            public void onOpenVip() {
                // Users of type MARK_USER get no response at all, not even a toast.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    return;
                }
                // A price must be chosen before a channel, and each missing choice gets its own
                // toast. The channel's type string picks QQ, Alipay or WeChat; any other type does
                // nothing.
                if(mPresenter.getTempPriceItem() != null) {
                    isCheckOrder = false;
                    if(mPresenter.getTempChannelItem() != null){
                        MobclickAgent.onEvent(VipActivity.this,"vip_order_click");
                        if(mPresenter.getTempChannelItem().getType().equals("qqpay")){

                            openQQ();

                        }else if(mPresenter.getTempChannelItem().getType().equals("alipay")){

                            mPresenter.vipAlipay();

                        }else if(mPresenter.getTempChannelItem().getType().equals("wechat")){

                            mPresenter.vipWeixinPay();
                        }

                    }else{
                        ToastUtil.showToast("请选择支付方式");
                    }
                }else{
                    ToastUtil.showToast("请选择价格");
                }

            }

            @Override
            public void onReceiveCard() {
                MobclickAgent.onEvent(VipActivity.this,"vip_card_click");
                // Claiming a card needs loaded price data, VIP status 0 (the value onVipState
                // treats as VIP) and a vip_pair_card_status other than 2. Each refusal shows a
                // toast and vibrates; all refusals except the already-claimed one also start the
                // adapter's commit animation.
                if(vipInfoBean == null){
                    ToastUtil.showToast("只有VIP会员可领取",Gravity.CENTER);
                    vibrator();
                    mVipTypeAdapter.startCommitAnimation();
                    return;
                }

                if(vipInfoBean.getData().getVip_info().getStatus() == 0){

                    if(vipInfoBean.getData().getVip_pair_card_status() == 2) {
                        ToastUtil.showToast("你已领取体验卡", Gravity.CENTER);
                        vibrator();
                        return;
                    }

                }else{
                    ToastUtil.showToast("只有VIP会员可领取",Gravity.CENTER);
                    vibrator();
                    mVipTypeAdapter.startCommitAnimation();
                    return;
                }

                mPresenter.takePairCard();
            }
        });
        // The order-check callbacks are empty, so the check's progress changes nothing on this
        // page.
        mPresenter.setmVipOrderCheckLisener(new VipPresenter.VipOrderCheckLisener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onEndMsg() {

            }
        });

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isCheckOrder is not cleared here. Each return to the page re-runs the order check until
        // a new selection or open click resets the flag.
        if(isCheckOrder){
            mPresenter.startVipOrderCheck();
        }

        if(!isFirst){
            mPresenter.getVipState();
            isFirst = true;
        }

        if(isGotoQQPay){
            mPresenter.getVipState();
            isGotoQQPay = false;
        }
    }

    @Subscriber(tag = "VipEvent")
    public void updateOrderState(VipEvent vipEvent) {
        // Reacts only while this page is the top activity. An event posted while a payment screen
        // is in front is ignored here, and onResume covers the check instead.
        if(ActivityStackManager.getAppManager().currentActivity() == VipActivity.this) {
            if (isCheckOrder) {
                mPresenter.startVipOrderCheck();
            }
        }
    }

    @Override
    public void onVipState(VipStatusBean vipStatusBean) {
        // Rebuilds the three sections. Status 0 marks the user as VIP, posts VipRefreshEvent,
        // shows the end date (empty text when there is no vip record) and uses the AFTER_3 third
        // section. Any other status marks the user non-VIP and uses BEFORE_3. Both paths then
        // request price data, which arrives in onVipRechareData.
        vipTypeBeanList.clear();
        if (vipStatusBean.getData().getStatus() == 0) {
            if(vipStatusBean.getData().getVip() != null){
                mVipTypeAdapter.refreshTimeView(vipStatusBean.getData().getVip().getVip_end_date());
            }else{
                mVipTypeAdapter.refreshTimeView("");
            }

            UserStorage.getInstance().setVip(true);
            EventBusUtil.postEventByEventBus(new VipRefreshEvent(),"VipRefreshEvent");
            mVipTypeAdapter.addData(new VipTypeBean(VipTypeBean.LAYOUT_VIP_BEFORE_4));
            mVipTypeAdapter.addData(new VipTypeBean(VipTypeBean.LAYOUT_VIP_BEFORE_2));
            mVipTypeAdapter.addData(new VipTypeBean(VipTypeBean.LAYOUT_VIP_AFTER_3));
            mPresenter.getRechareVipData();
        } else {
            UserStorage.getInstance().setVip(false);
            mVipTypeAdapter.addData(new VipTypeBean(VipTypeBean.LAYOUT_VIP_BEFORE_4));
            mVipTypeAdapter.addData(new VipTypeBean(VipTypeBean.LAYOUT_VIP_BEFORE_2));
            mVipTypeAdapter.addData(new VipTypeBean(VipTypeBean.LAYOUT_VIP_BEFORE_3));
            mPresenter.getRechareVipData();
        }
    }

    @Override
    public void onVipRechareData(VipInfoBean vipInfoBean) {

        // Kept so that onReceiveCard and showVipDialog can read it later.
        this.vipInfoBean = vipInfoBean;

        List<VipInfoBean.Prices> tempPriceList = new ArrayList<>();
        for (int i = 0; i < vipInfoBean.getData().getPrices().size(); i++) {
            VipInfoBean.Prices priceItem = vipInfoBean.getData().getPrices().get(i);
            // With several prices, an earlier choice is kept if it is still present; otherwise a
            // default is picked.
            if(vipInfoBean.getData().getPrices().size() > 1) {
                if(mPresenter.getTempPriceItem() != null){

                    // Entries are matched by id, and the stored item is swapped for the fresh
                    // object. If no id matches, nothing is marked and the stored item stays as it
                    // was.
                    if(priceItem.getId() == mPresenter.getTempPriceItem().getId()){
                        priceItem.setSelected(true);
                        mPresenter.setTempPriceItem(priceItem);
                    }else{
                        priceItem.setSelected(false);
                    }

                }else {
                    // With no earlier choice, the second entry is the default: for prices [A, B,
                    // C], B is marked and stored.
                    if (i == 1) {
                        priceItem.setSelected(true);
                        mPresenter.setTempPriceItem(priceItem);
                    } else {
                        priceItem.setSelected(false);
                    }
                }

            }else{

                // A one-entry list marks and stores that entry. An empty list skips the loop, so
                // no price is stored.
                if (i == vipInfoBean.getData().getPrices().size() - 1) {

                    priceItem.setSelected(true);
                    mPresenter.setTempPriceItem(priceItem);

                } else {
                    priceItem.setSelected(false);
                }

            }
            tempPriceList.add(priceItem);
        }
        List<VipInfoBean.PayChannel> tempChannelList = new ArrayList<>();
        // Without a stored channel, the server's isSelect flags are kept, and the stored channel
        // becomes the last flagged entry (none if no entry is flagged). With a stored channel, the
        // flags are rewritten so that only entries with the same pay_name are selected.
        for(VipInfoBean.PayChannel channelItem:vipInfoBean.getData().getPay_channel()){
            if(mPresenter.getTempChannelItem() == null){

                if(channelItem.isSelect()){
                    mPresenter.setTempChannelItem(channelItem);
                }

            }else{

                if(channelItem.getPay_name().equals(mPresenter.getTempChannelItem().getPay_name())){
                    channelItem.setSelect(true);
                }else{
                    channelItem.setSelect(false);
                }

            }

            tempChannelList.add(channelItem);

        }
        // The price list, channel list and banner go to the adapter before refreshInfo receives
        // the whole bean.
        mVipTypeAdapter.refreshPriceView(tempPriceList,tempChannelList,vipInfoBean.getData().getBanner());
        mVipTypeAdapter.refreshInfo(vipInfoBean);
    }

    @Override
    public void onReceiveCardSuccess() {
        ToastUtil.showToast("领取成功，去相亲吧", Gravity.CENTER);
        vibrator();
        // Reloads price data so that vip_pair_card_status reflects the new claim.
        mPresenter.getRechareVipData();
    }

    private void vibrator() {
        // Buzzes for 300 ms.
        vibrator.vibrate(300);
    }

    @Override
    public void onAliPay(String formStr) {
        // Tags the shared PayStateInstance with "ALI_VIP" before leaving; the WeChat app path uses
        // "VIP" instead.
        PayStateInstance.getInstance().setState("ALI_VIP");
        Bundle bundle = new Bundle();
        bundle.putString("form", formStr);
        this.openActivity(AlipayActivity.class, bundle);
        // Set after the launch, so that returning to this page starts an order check.
        isCheckOrder = true;
    }

    @Override
    public void onWxWap(String url) {

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("refer", "");
        openActivity(WeiXinWapActivity.class, bundle);
        isCheckOrder = true;

    }

    @Override
    public void onWeixin(OrderBean orderBean) {
        // A non-null appId is required. Without it, or without WeChat installed, the loading
        // dialog is hidden and a toast is shown. Any exception while building or sending the
        // request is only logged, after the dialog is hidden.
        if (orderBean.getData().getAppId() != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, orderBean.getData().getAppId());
            if (isWXAppInstalledAndSupported(msgApi)) {
                try {
                    PayStateInstance.getInstance().setState("VIP");
                    PayReq req = new PayReq();
                    req.appId = orderBean.getData().getAppId();
                    req.partnerId = orderBean.getData().getPartnerId();
                    req.prepayId = orderBean.getData().getPrepayId();
                    req.packageValue = orderBean.getData().getPackageValue();
                    req.nonceStr = orderBean.getData().getNonceStr();
                    req.timeStamp = orderBean.getData().getTimeStamp();
                    req.sign = orderBean.getData().getSign();
                    msgApi.sendReq(req);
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
    public void onQQPay(QQBean qqBean) {
        if(qqBean.getData() != null && qqBean.getData().getPay_info() != null) {
            // Set before the parameters are checked, so a failed checkParams still triggers a
            // state reload on the next resume.
            isGotoQQPay = true;
            QQBean.PayInfo payInfo = qqBean.getData().getPay_info();
            PayApi params = new PayApi();

            params.appId = payInfo.getAppId();
            params.serialNumber = payInfo.getSerial_number();
            params.callbackScheme = "qwalletYOUR_QQ_APP_ID";
            params.tokenId = payInfo.getTokenId();
            params.pubAcc = payInfo.getPubAcc();
            params.pubAccHint = payInfo.getPubAccHint();
            params.nonce = payInfo.getNonce();
            // The timestamp arrives as a string; a non-numeric value makes Long.parseLong throw
            // NumberFormatException here.
            params.timeStamp = Long.parseLong(payInfo.getTimeStamp());
            params.bargainorId = payInfo.getBargainorId();

            params.sig = payInfo.getSig();
            params.sigType = payInfo.getSigType();

            // When checkParams fails, nothing is sent and an error toast is shown.
            if (params.checkParams()) {
                mOpenApi.execApi(params);
            } else {
                hideDialogLoading();
                ToastUtil.showToast("支付异常");
            }

        }else{
            ToastUtil.showToast("QQ支付信息获取失败");
        }
    }

    public void openQQ() {
        // QQ must be installed and support the "pay" API before the presenter is asked for a QQ
        // order. That order then comes back through onQQPay.
        if (mOpenApi.isMobileQQInstalled()) {
            if (mOpenApi.isMobileQQSupportApi("pay")) {
                mPresenter.vipQQPay();
            } else {
                ToastUtil.showToast("您未安装QQ钱包");
            }
        }else{
            ToastUtil.showToast("您未安装QQ");
        }
    }

    /**
     * Only isWXAppInstalled decides the result.
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI msgApi) {
        return msgApi.isWXAppInstalled();
    }

    @Subscriber(tag = "PayEvent")
    void refreshWexin(PayEvent event) {
        // Type 0 shows a success toast and reloads VIP state; any other type is ignored here.
        if (event.getType() == 0) {
            ToastUtil.showToast("支付成功");
            mPresenter.getVipState();
        }

    }

    /**
     * Offers the loaded pay channels in a dialog and needs vipInfoBean to be loaded. "wap" maps to
     * the WeChat web payment, and types other than the three listed do nothing.
     */
    private void showVipDialog(){
        PayDialogKit.showVipDialog(this, vipInfoBean.getData().getPay_channel(), new VipDialog.VipDialogLisenter() {
            @Override
            public void onSelecedPayChannel(VipInfoBean.PayChannel payChannel) {
                if(payChannel.getType().equals("wap")){
                    mPresenter.vipWapWxPay();
                }else if(payChannel.getType().equals("alipay")){
                    mPresenter.vipAlipay();
                }else if(payChannel.getType().equals("wechat")){
                    mPresenter.vipWeixinPay();
                }
            }
        });
    }

    private void showLoading(String message) {
        // The first call builds a non-cancellable spinner with the given label. Later calls only
        // re-show a hidden HUD, and only while the window has focus, keeping the old label.
        if (vipHud == null) {
            vipHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            vipHud.setCancellable(false);
            vipHud.setLabel(message);
            if (!isFinishing()) vipHud.show();
        } else if (vipHud != null && !vipHud.isShowing()) {
            if (hasWindowFocus() && !isFinishing()) {
                vipHud.show();
            }
        }
    }

    private void hideLoading() {
        if (vipHud != null) {
            try {
                if (vipHud.isShowing() && !isFinishing()) {
                    vipHud.dismiss();
                }
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when dismiss threw, so the next showLoading builds a fresh HUD with its own
        // message.
        vipHud = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's timer when the page is destroyed.
        mPresenter.stopTimer();
        UserCardInfo.refreshBlance(null);
    }
}
