/*
 * A dismissable VIP purchase panel: it inflates a layout with an auto-scrolling benefit banner, a
 * three-column grid of prices and a grid of payment channels, and on a pay tap hands the chosen
 * price and channel to RecentVipPresenter. The presenter fetches the plans and calls back through
 * IRecentVipView. Each pay callback launches the matching payment page or SDK request and tells
 * the OnPayListener that payment started. The presenter also holds the selected price and channel,
 * which both the grid taps and the data callback read and replace. isShow, set by showVipView and
 * hiddenVipView, decides whether the loading HUD may appear and whether the back key is consumed.
 */
package com.garsatix.chatim.recent.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.chatim.recent.adapter.RecentVipBannerAdapter;
import com.garsatix.chatim.recent.adapter.RecentVipPayAdapter;
import com.garsatix.chatim.recent.adapter.RecentVipPriceAdapter;
import com.garsatix.chatim.recent.iview.IRecentVipListener;
import com.garsatix.chatim.recent.iview.IRecentVipView;
import com.garsatix.chatim.recent.presenter.RecentVipPresenter;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.mediator.centercall.banner.ui.AutoScrollViewPager;
import com.garsatix.mediator.centercall.bean.RecentVipBanner;
import com.garsatix.mediator.centercall.vip.VipIndicator;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.page.AlipayActivity;
import com.melrivel.recharge.page.WeiXinWapActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentVipView extends RelativeLayout implements IRecentVipView {

    /**
     * Created in init and pointed back at this view; it also owns the currently chosen price and
     * channel items, which survive data reloads.
     */
    private RecentVipPresenter mPresenter;
    /**
     * Replaced, not mutated, by each onVipRechareData call; the adapter is handed the new list
     * through setNewData.
     */
    private List<VipInfoBean.Prices> pricesList = new ArrayList<>();
    private List<VipInfoBean.PayChannel> payChannelList = new ArrayList<>();

    /**
     * QQ open-pay handle, built once in init with the same app id string that onQQPay uses for its
     * callback scheme.
     */
    private IOpenApi mOpenApi;

    private RecentVipPriceAdapter mVipPriceAdapter;
    private RecentVipPayAdapter mVipPayAdapter;

    private RecyclerView moneyRecycle;
    private RecyclerView channelRecycle;
    private TextView btnPay;
    private TextView agreementText;
    /**
     * Last plan data received; stays null until the first callback, which is what showVipView
     * checks to decide on a refetch.
     */
    private VipInfoBean vipInfoBean;

    private View rootView;
    private View contentView;

    /**
     * Only changed by showVipView and hiddenVipView; read by the back-key handler and both
     * loading-HUD branches.
     */
    private boolean isShow = false;
    private IRecentVipListener iBaseView;

    /**
     * Receives hasVip when the user already has an active plan, and startPay when a payment page
     * or SDK request is launched.
     */
    private ChatVipDialog.OnPayListener listener;

    private List<RecentVipBanner> bannerList = new ArrayList<>();
    private KProgressHUD mLoadingView;
    private AutoScrollViewPager viewPager;
    private VipIndicator indicator;
    private RecentVipBannerAdapter bannerAdapter;
    /**
     * isCheckOrder goes true after the Alipay or WAP page opens and is reset at each pay tap;
     * isGotoQQPay goes true once QQ pay data arrives.
     */
    private boolean isCheckOrder = false;
    private boolean isGotoQQPay = false;
    /**
     * Starts at 0, so the banner opens on its first page during construction; a later
     * setCurrentIndex call moves it.
     */
    private int currentIndex = 0;
    private boolean isVipFirst =false;

    public void setOnPayListener(ChatVipDialog.OnPayListener listener) {
        this.listener = listener;
    }

    public RecentVipView(Context context,boolean isVipFirst) {
        super(context);
        // Assigned before init so that initBanner can read it when choosing the banner order.
        this.isVipFirst=isVipFirst;
        init(context);
    }

    /**
     * Stores the index and, while the pager still exists, jumps to that page; after onDestroy the
     * pager is null and only the field changes.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        if (viewPager!=null){
            viewPager.setCurrentItem(currentIndex);
        }
    }

    public void setiBaseView(IRecentVipListener iBaseView) {
        this.iBaseView = iBaseView;
    }

    private void init(Context context) {
        // Must exist before any pay tap, since openQQ asks it whether QQ and its pay API are
        // present.
        mOpenApi = OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID");

        mPresenter = new RecentVipPresenter();
        // Registers this view as the presenter's callback target before the data request at the
        // end of init.
        mPresenter.setIView(this);

        // Inflated without a parent and then attached as the only child of this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_recent_vip, null);
        addView(rootView);

        contentView = rootView.findViewById(R.id.ll_content);

        viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.auto_scroll_viewpager);
        indicator = (VipIndicator) rootView.findViewById(R.id.indicator);
        moneyRecycle = (RecyclerView) rootView.findViewById(R.id.vip_money_recycle_view);
        channelRecycle = (RecyclerView) rootView.findViewById(R.id.vip_pay_recycle_view);
        btnPay = (TextView) rootView.findViewById(R.id.btn_pay);
        agreementText = (TextView) rootView.findViewById(R.id.tv_agreement);

        btnPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the same view id within 800 ms of the previous one is ignored, so a
                // double tap cannot start two orders.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800L))
                openVip();
            }
        });

        agreementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800L)){
                    Bundle bundle = new Bundle();
                    // Opens the help web page with the VIP agreement URL and activity type 0.
                    bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.VIP_URL);
                    bundle.putInt("KEY_TYPE_ACTIVITY",0);
                    openActivity(HelpWebActivity.class,bundle);
                }
            }
        });

        // A tap outside the content area closes the panel and tells the host; taps inside are
        // swallowed by the contentView listener below.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenVipView();
                if (iBaseView!=null){
                    iBaseView.hiddenVipView();
                }
            }
        });

        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back only counts on ACTION_DOWN, so the matching ACTION_UP is not handled twice;
                // while hidden it returns false and the key passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isShow()){
                        hiddenVipView();
                        if (iBaseView!=null){
                            iBaseView.hiddenVipView();
                        }
                        return true;
                    }

                }
                return false;
            }
        });

        // Consume clicks on the content so they do not close the view
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The adapters are built before the data request so that onVipRechareData can call
        // setNewData on them even if the presenter answers at once.
        initBanner(context);
        initMoneyRecycle(context);
        initPayTypeRecycle(context);

        mPresenter.getRechareVipData();
    }

    private void initBanner(Context context) {
        // Both orders hold the same five pages; isVipFirst only moves the ITEM_VIP page from
        // fourth place to first. The extra strings are svga file names and a "head" value passed
        // to each banner.
        if (isVipFirst){
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_VIP, "", ""));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_HISTORY, "vip_history.svga", "head"));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_CHAT, "", ""));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_MATCH, "vip_match.svga", ""));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_MATE, "vip_mate.svga", ""));
        }else {
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_HISTORY, "vip_history.svga", "head"));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_CHAT, "", ""));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_MATCH, "vip_match.svga", ""));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_VIP, "", ""));
            bannerList.add(new RecentVipBanner(RecentVipBanner.ITEM_MATE, "vip_mate.svga", ""));
        }

        bannerAdapter = new RecentVipBannerAdapter(context);
        bannerAdapter.setBannerData(bannerList);
        viewPager.setAdapter(bannerAdapter);

        // The indicator is linked to the pager and the banner list before auto-play starts.
        indicator.setUpWidthViewPager(viewPager,bannerList);
        // Stopping first keeps a running timer from being started a second time when auto-play is
        // already on.
        if (viewPager.isStart()) {
            viewPager.stopAutoPlay();
        }
        //设置播放间隔时间
        viewPager.setAutoScrollTime(3000);
        //开始轮播
        viewPager.startAutoPlay();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are found by a view id equal to their position; the refresh runs only when
                // such a view exists and is a RecentVipBannerView.
                View view = viewPager.findViewById(position);
                if (view != null && view instanceof RecentVipBannerView) {
                    ((RecentVipBannerView) view).refreshSvga();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // With the default index 0 this leaves the pager on its first page.
        viewPager.setCurrentItem(currentIndex);

        // Page 0 is refreshed directly because the listener above only reacts to later selections;
        // this lookup always uses 0, not currentIndex.
        View view = viewPager.findViewById(0);
        if (view != null && view instanceof RecentVipBannerView) {
            ((RecentVipBannerView) view).refreshSvga();
        }
    }

    private void initMoneyRecycle(Context context) {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        moneyRecycle.setLayoutManager(manager);
        // The guard keeps repeated setup from stacking a second divider on the same grid.
        if (moneyRecycle.getItemDecorationCount() == 0) {
            DividerGridItemDecoration divider = new DividerGridItemDecoration(3, ScreenUtils.dip2px(context, 8.0F), ScreenUtils.dip2px(context, 8.0F), false);
            moneyRecycle.addItemDecoration(divider);
        }

        mVipPriceAdapter = new RecentVipPriceAdapter(R.layout.item_recent_vip_price, pricesList);
        moneyRecycle.setAdapter(mVipPriceAdapter);

        // Single choice: every plan is deselected except the one whose id matches the tapped plan,
        // the grid redraws, and the presenter stores the tapped item for openVip.
        mVipPriceAdapter.setmVipPriceAdapterLisenser(new RecentVipPriceAdapter.VipPriceAdapterLisenser() {
            @Override
            public void onSelected(VipInfoBean.Prices prices) {

                for (VipInfoBean.Prices bean : mVipPriceAdapter.getData()) {
                    if (bean.getId() == prices.getId()) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }

                mVipPriceAdapter.notifyDataSetChanged();
                mPresenter.setTempPriceItem(prices);
            }
        });
    }

    private void initPayTypeRecycle(Context context) {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        channelRecycle.setLayoutManager(manager);
        if (channelRecycle.getItemDecorationCount() == 0) {
            DividerGridItemDecoration divider = new DividerGridItemDecoration(3, ScreenUtils.dip2px(context, 20.0F), 0, false);
            channelRecycle.addItemDecoration(divider);
        }

        mVipPayAdapter = new RecentVipPayAdapter(R.layout.item_recent_vip_pay_type, payChannelList);
        channelRecycle.setAdapter(mVipPayAdapter);

        // Same single-choice scheme as the price grid, matched by channel type instead of id.
        mVipPayAdapter.setmVipPriceAdapterLisenser(new RecentVipPayAdapter.VipPriceAdapterLisenser() {
            @Override
            public void onSelected(VipInfoBean.PayChannel payChannel) {

                for (VipInfoBean.PayChannel bean : mVipPayAdapter.getData()) {
                    if (bean.getType() == payChannel.getType()) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }

                mVipPayAdapter.notifyDataSetChanged();

                mPresenter.setTempChannelItem(payChannel);
            }
        });
    }

    private void openVip() {

        // Checks price first, then channel, showing a toast for whichever is missing; only with
        // both does it log the "vip_order_click" event and branch on channel type.
        if (mPresenter.getTempPriceItem() != null) {
            isCheckOrder = false;
            if (mPresenter.getTempChannelItem() != null) {
                MobclickAgent.onEvent(getContext(), "vip_order_click");
                // Only "qqpay", "alipay" and "wechat" are handled; any other type does nothing
                // after the event is logged.
                if (mPresenter.getTempChannelItem().getType().equals("qqpay")) {
                    openQQ();
                } else if (mPresenter.getTempChannelItem().getType().equals("alipay")){
                    mPresenter.vipAlipay();
                }else if (mPresenter.getTempChannelItem().getType().equals("wechat")){
                    mPresenter.vipWeixinPay();
                }

            } else {
                ToastUtil.showToast("请选择支付方式");
            }
        } else {
            ToastUtil.showToast("请选择价格");
        }
    }

    /**
     * QQ pay is requested from the presenter only when QQ is installed and reports support for the
     * "pay" API; otherwise a toast names which check failed.
     */
    public void openQQ() {

        if (mOpenApi.isMobileQQInstalled()) {
            if (mOpenApi.isMobileQQSupportApi("pay")) {
                mPresenter.vipQQPay();
            } else {
                ToastUtil.showToast("您未安装QQ钱包");
            }
        } else {
            ToastUtil.showToast("您未安装QQ");
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Marks the panel shown and refetches plans only when none have arrived yet, so reopening does
     * not reload data.
     */
    public void showVipView() {
        isShow = true;

        if (vipInfoBean == null) {
            if (mPresenter !=null) {
                mPresenter.getRechareVipData();
            }
        }

    }

    public void hiddenVipView() {
        isShow = false;
    }


    /**
     * Returns the WeChat SDK's installed check for the given API handle.
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled();
    }

    @Override
    public void onVipRechareData(VipInfoBean bean) {
        vipInfoBean = bean;

        List<VipInfoBean.Prices> tempList = new ArrayList<>();

        // vip_info status 0 is treated as already having a plan: the listener gets hasVip and both
        // grids keep their old data.
        if (bean.getData().getVip_info() != null && bean.getData().getVip_info().getStatus()==0){
            if (listener!=null){
                listener.hasVip();
            }
            return;
        }

        // Selection rule: with more than one plan, a previously chosen id is re-selected, else
        // index 1 is chosen; e.g. three plans and no prior choice picks the second. With one plan,
        // the last index, 0, is chosen. Zero plans leave an empty grid.
        for (int i=0;i<bean.getData().getPrices().size();i++) {
            VipInfoBean.Prices item =bean.getData().getPrices().get(i);

            if (bean.getData().getPrices().size()>1){
                // The presenter is given the fresh matching object; if the stored id matches no
                // new plan, all are deselected while the presenter keeps the old item.
                if (mPresenter.getTempPriceItem()!=null){
                    if (item.getId() == mPresenter.getTempPriceItem().getId()){
                        item.setSelected(true);
                        mPresenter.setTempPriceItem(item);
                    }else {
                        item.setSelected(false);
                    }
                }else {
                    if (i == 1){
                        item.setSelected(true);
                        mPresenter.setTempPriceItem(item);
                    }else {
                        item.setSelected(false);
                    }
                }
            }else {
                if (i == bean.getData().getPrices().size()-1){
                    item.setSelected(true);
                    mPresenter.setTempPriceItem(item);
                }else {
                    item.setSelected(false);
                }

            }


            tempList.add(item);
        }

        List<VipInfoBean.PayChannel> payList =new ArrayList<>();

        // Without a stored channel, the server's select flags are kept and each flagged one is
        // stored, so the last flagged channel wins; with a stored channel, only the one with the
        // same pay_name is flagged.
        for (VipInfoBean.PayChannel item:bean.getData().getPay_channel()) {
            if (mPresenter.getTempChannelItem() == null){

                if (item.isSelect()){
                    mPresenter.setTempChannelItem(item);
                }
            }else {
                if (item.getPay_name().equals(mPresenter.getTempChannelItem().getPay_name())){
                    item.setSelect(true);
                }else {
                    item.setSelect(false);
                }
            }
            payList.add(item);
        }

        // The new lists replace the fields and are pushed to the adapters, which redraw both
        // grids.
        pricesList = tempList;
        payChannelList = payList;
        mVipPriceAdapter.setNewData(pricesList);
        mVipPayAdapter.setNewData(payChannelList);
    }

    @Override
    public void onAliPay(String form) {
        // The "ALI_VIP" state is written to the shared PayStateInstance before the Alipay page
        // opens with the form string.
        PayStateInstance.getInstance().setState("ALI_VIP");
        Bundle bundle =new Bundle();
        bundle.putString("form",form);

        openActivity(AlipayActivity.class,bundle);

        isCheckOrder = true;

        if (listener!=null){
            listener.startPay();
        }
    }

    @Override
    public void onWxWap(String redirect_url) {
        // Opens the WAP page with the redirect URL and an empty refer; unlike the Alipay and app
        // paths it writes no PayStateInstance state.
        Bundle bundle = new Bundle();
        bundle.putString("url", redirect_url);
        bundle.putString("refer", "");
        openActivity(WeiXinWapActivity.class, bundle);

        isCheckOrder = true;

        if (listener!=null){
            listener.startPay();
        }
    }

    @Override
    public void onWeixin(OrderBean bean) {
        // A null app id ends here with the loading HUD hidden and an error toast; no request is
        // sent.
        if (bean.getData().getAppId() != null) {

            IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), bean.getData().getAppId());
            if (isWXAppInstalledAndSupported(msgApi)) {
                try {

                    // The "VIP" state is recorded before the request goes out, and each order
                    // field is copied one to one into PayReq.
                    PayStateInstance.getInstance().setState("VIP");
                    PayReq request = new PayReq();

                    request.appId = bean.getData().getAppId();
                    request.partnerId = bean.getData().getPartnerId();
                    request.prepayId = bean.getData().getPrepayId();
                    request.packageValue = bean.getData().getPackageValue();
                    request.nonceStr = bean.getData().getNonceStr();
                    request.timeStamp = bean.getData().getTimeStamp();
                    request.sign = bean.getData().getSign();
                    msgApi.sendReq(request);

                    if (listener!=null)listener.startPay();

                } catch (Exception e) {
                    // Any exception while building or sending the request only hides the loading
                    // HUD and prints the trace; startPay is not called.
                    hideDialogLoading();
                    e.printStackTrace();
                }

            } else {
                hideDialogLoading();
                ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            }

        }else{
            hideDialogLoading();
            ToastUtil.showToast("支付异常");
        }

    }

    @Override
    public void onQQPay(QQBean qqBean) {

        // Missing data or pay_info shows a toast and returns before any flag or listener is
        // touched.
        if (qqBean.getData() == null || qqBean.getData().getPay_info() ==null){
            ToastUtil.showToast("QQ支付信息获取失败");
            return;
        }

        isGotoQQPay = true;

        // 创建支付Api的对象
        QQBean.PayInfo payInfo =qqBean.getData().getPay_info();
        PayApi api = new PayApi();
        api.appId = payInfo.getAppId();
        api.serialNumber = payInfo.getSerial_number();
        api.callbackScheme = "qwallet" + "YOUR_QQ_APP_ID";
        api.tokenId = payInfo.getTokenId();
        api.pubAcc = payInfo.getPubAcc();
        api.pubAccHint = payInfo.getPubAccHint();
        api.nonce = payInfo.getNonce();
        // The timestamp arrives as a string and is parsed to a long for the API.
        api.timeStamp = Long.parseLong(payInfo.getTimeStamp());
        api.bargainorId = payInfo.getBargainorId();
        api.sig = payInfo.getSig();
        api.sigType = payInfo.getSigType();


        // checkParams is the SDK's own validation; only a request that passes is handed to QQ,
        // else the HUD is hidden and a toast shown.
        if (api.checkParams()){
            mOpenApi.execApi(api);
        }else {
            hideDialogLoading();
            ToastUtil.showToast("支付异常");
        }

        if (listener!=null)listener.startPay();

    }

    @Override
    public void showDialogLoading(String hintText) {
        AsyncBaseLogs.makeELog(getClass(), "showDialogLoading:");

        // The label is applied only when the HUD is first created; later calls reuse it as is. In
        // both branches the HUD is shown only while the panel is shown and not already showing.
        if (mLoadingView == null) {
            mLoadingView = KProgressHUD.create(getContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            mLoadingView.setCancellable(false);
            if (hintText != null && hintText.length() > 0)
                mLoadingView.setLabel(hintText);
            if (isShow() && !mLoadingView.isShowing())
                mLoadingView.show();
        } else {
            if (mLoadingView != null && !mLoadingView.isShowing() && isShow())
                mLoadingView.show();
        }
    }

    @Override
    public void hideDialogLoading() {
        AsyncBaseLogs.makeELog(getClass(), "hideDialogLoading:");
        // An IllegalArgumentException from dismiss is caught so the reference is still cleared
        // below.
        try {
            if (mLoadingView != null) {
                if (mLoadingView.isShowing())
                    mLoadingView.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Clearing the reference makes the next showDialogLoading build a fresh HUD with the new
        // hint text.
        mLoadingView = null;
    }

    @Override
    public void showNetError(String text, int type) {
    }

    /**
     * The bundle is optional; null starts the activity with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(getContext(), cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        getContext().startActivity(intent);
    }

    /**
     * Empties the banner adapter, drops the pager's pages and reference, then removes every child
     * of this layout.
     */
    public void onDestroy() {
        bannerList.clear();
        bannerAdapter.setBannerData(bannerList);
        viewPager.removeAllViews();
        viewPager = null;
        this.removeAllViews();
    }

}
