/*
 * Recharge screen that shows the user's balance and one page of recharge items per payment
 * channel, and starts the payment for whichever item is chosen. Each onResume asks the presenter
 * for the recharge list, and refreshRechargeData receives the result. The first non-empty result
 * builds the fragments, the ViewPager, the tab grid and the hidden indicator; later results only
 * push new item lists into the existing fragments. Fragments report a chosen item through
 * getOrder, which sends it by type to a presenter request or to the QQ check. The result arrives
 * back in openWxPay, alipay, wexinWap or qqPay, and a success PayEvent reloads the list.
 */
package com.melrivel.recharge.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserCardInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.adapter.RechargeAdapter;
import com.melrivel.recharge.adapter.RechargeTabAdapter;
import com.melrivel.recharge.event.PayEvent;
import com.melrivel.recharge.presenter.RechargePresenter;
import com.melrivel.recharge.ui.RechargeFragment;
import com.melrivel.recharge.ui.RechargeTopView;
import com.melrivel.recharge.view.RechargeView;
import com.melrivel.sleep.recharge.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.simple.eventbus.Subscriber;
import android.util.TypedValue;

public class RechargeActivityV2 extends BaseActivity<RechargePresenter> implements RechargeView, RechargeFragment.RechargeFragmentLisenter {
    private RechargeTopView mRechargeTopView;
    private RecyclerView mRecycleView;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private CommonNavigator commonNavigator;

    private RechargeAdapter mRechargeAdapter;
    private RechargeTabAdapter mRechargeTabAdapter;
    /**
     * One RechargeFragment per channel, in channel order. An empty list means the pages have not
     * been built yet, and refreshRechargeData uses that to choose between building and updating.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Reassigned on every refresh. The indicator's navigator adapter reads this field on each
     * call, so it sees the latest list; fragments are matched to entries by index.
     */
    private List<RechargeBean.ChannelBean> mChannelBeanList = new ArrayList<>();

    private IOpenApi mOpenApi;
    private View lineView;
    /**
     * Values compared against RechargeBean.ListBean.getType() in getOrder to pick the payment
     * route; WEWap selects the WeChat web-page flow.
     */
    private final static String ALIPAY = "alipay";
    private final static String WECHAT = "wechat";
    private final static String QQPAY = "qqpay";
    private final static String WEWap = "wap";
    /**
     * Starts empty and is only assigned in initToolBar, from the "refer" activity parameter with
     * an empty default.
     */
    private String mRefer = "";



    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rechart_v2;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton whichButton) {
        switch (whichButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("充值")
                .setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 18)
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
        // String.valueOf guards against a non-string parameter value; a missing parameter gives
        // the empty default.
        mRefer = String.valueOf(getParamsFromActivity("refer", ""));
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mOpenApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        // Passes the presenter whatever mRefer holds at this point, which is the value initToolBar
        // stored or the initial empty string if that has not run.
        mPresenter.setRefer(mRefer);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance and item lists after returning from the
        // payment activities this screen opens.
        mPresenter.getRechargeList();
    }

    private void initUI() {
        lineView = findViewById(R.id.recharge_indicator_line);
        mRechargeTopView = (RechargeTopView)findViewById(R.id.recharge_top_view);
        mRecycleView = (RecyclerView)findViewById(R.id.recharge_recycle);
        mMagicIndicator = (MagicIndicator)findViewById(R.id.recharge_indicator);
        mViewPager = (ViewPager)findViewById(R.id.recharge_view_pager);
    }

    /**
     * Builds one fragment per current channel. Each gets its channel's refer under "refer", its
     * item list serialized under "extra_text" and the fixed type 3 under "extra_type". Each
     * registers this activity as its listener, so item clicks reach getOrder. The cast to
     * Serializable requires the list returned by getRecharge_list to be serializable.
     */
    private void initFragments() {
        for(int i = 0; i < mChannelBeanList.size(); i++) {
            RechargeFragment mRechargeFragment = new RechargeFragment();
            mRechargeFragment.setmRechargeFragmentLisenter(this);
            Bundle bundle1 = new Bundle();
            RechargeBean.ChannelBean channelBean = mChannelBeanList.get(i);
            bundle1.putString("refer", channelBean.getRefer());
            bundle1.putSerializable("extra_text", (Serializable) channelBean.getRecharge_list());
            bundle1.putInt("extra_type", 3);
            mRechargeFragment.setArguments(bundle1);
            mFragments.add(mRechargeFragment);
        }
    }

    private void initViewPager() {
        // The adapter is given the same mFragments list that refreshRechargeData later indexes for
        // updates.
        mRechargeAdapter = new RechargeAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mRechargeAdapter);
        // Forwards every pager callback to the indicator by hand, and on selection also refreshes
        // the title backgrounds and the tab grid's highlight.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mMagicIndicator.onPageSelected(i);
                if(commonNavigator != null){
                    // Titles use one colour for both states and show selection only through the
                    // background chosen in getTitleView, so the navigator must rebuild its titles
                    // to move the highlight.
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
                if(mRechargeTabAdapter != null){
                    // Keeps the visible tab grid in step when the page changes by swipe, not just
                    // by tap.
                    mRechargeTabAdapter.setSelect(i);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-guarded because the field is replaced with whatever the response holds.
                return mChannelBeanList == null ? 0 : mChannelBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mChannelBeanList.get(index).getPay_name());
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                // The background is picked from the pager's current item when the title is
                // created, which is why onPageSelected forces a rebuild.
                if(index == mViewPager.getCurrentItem()){
                    simplePagerTitleView.setBackgroundResource(R.drawable.bg_recharge_selected);
                }else {
                    simplePagerTitleView.setBackgroundResource(R.drawable.bg_recharge_normal);
                }
                // The icon sits above the text. The negative padding of 20dp pulls the text up
                // toward the 20dp icon.
                simplePagerTitleView.setCompoundDrawables(null, getIcon(index), null, null);
                simplePagerTitleView.setCompoundDrawablePadding(-ScreenUtils.dip2px(RechargeActivityV2.this, 20));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY makes the underline a fixed 30dp wide, whatever the title width.
                linePagerIndicator.setLineWidth(ScreenUtils.dip2px(RechargeActivityV2.this, 30));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
                linePagerIndicator.setColors(Color.parseColor("#FE337A"));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private void initRecycle() {
        mRechargeTabAdapter = new RechargeTabAdapter(R.layout.item_recharge_tab, mChannelBeanList);
        // Puts every channel in a single row, one column each. For example, 3 channels give 3
        // columns. An empty list falls back to 1 column, since a GridLayoutManager span count must
        // be at least 1.
        mRecycleView.setLayoutManager(new GridLayoutManager(this, Math.max(1, mChannelBeanList.size())));
        mRecycleView.setAdapter(mRechargeTabAdapter);
        // The start page is the first channel flagged isSelect; with no flag set, or with no
        // channels, it stays 0.
        int position = 0;
        if(mChannelBeanList != null && mChannelBeanList.size() > 0){
            for(int i = 0; i < mChannelBeanList.size(); i++){
                if(mChannelBeanList.get(i).isSelect()){
                    position = i;
                    break;
                }
            }
        }
        mRechargeTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Grid positions map one-to-one onto pager pages, because both come from
                // mChannelBeanList in the same order.
                mViewPager.setCurrentItem(i);
            }
        });
        mViewPager.setCurrentItem(position);
    }

    /**
     * Chooses the icon by tab position rather than by channel type: position 0 gets the ali icon,
     * 1 gets the WeChat icon and every later position gets the QQ icon.
     */
    private Drawable getIcon(int position){
        Drawable drawable;
        if(position == 0){
            drawable = getResources().getDrawable(R.mipmap.vip_pay_ali);
        }else if(position == 1){
            drawable = getResources().getDrawable(R.mipmap.vip_pay_weichat);
        }else {
            drawable = getResources().getDrawable(R.mipmap.vip_pay_qq);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so a 20dp square is set here;
        // without bounds the icon would not show.
        drawable.setBounds(0, 0, ScreenUtils.dip2px(this,20), ScreenUtils.dip2px(this,20));
        return drawable;
    }

    @Override
    public void getOrder(RechargeBean.ListBean bean,String refer) {
        AsyncBaseLogs.makeLog(getClass(),"点击充值");
        if(bean.getType().equals(WECHAT)){
            mPresenter.getOrderInfo(bean.getId());
        }else if(bean.getType().equals(WEWap)){
            mPresenter.fetchWxWapLink(String.valueOf(bean.getId()),refer);
        }else if(bean.getType().equals(ALIPAY)){
            mPresenter.fetchAlipayForm(String.valueOf(bean.getId()));
        }else if(bean.getType().equals(QQPAY)){
            openQQ(String.valueOf(bean.getId()));
        }

    }

    @Override
    public void refreshRechargeData(RechargeBean rechargeBean) {
        // The balance is updated on every refresh, before the first-load check.
        mRechargeTopView.setMoney(String.valueOf(rechargeBean.getData().getBalance()));
        mChannelBeanList = rechargeBean.getData().getPay_channel();
        // If the first response has no channels, no fragments are created, so mFragments stays
        // empty and the next refresh runs this build branch again.
        if(mFragments.size() == 0){
            lineView.setVisibility(View.GONE);
            mRechargeTopView.setVisibility(View.VISIBLE);
            // The MagicIndicator is hidden, yet it is still built and bound below so its state
            // follows the pager; the RecyclerView grid is the visible tab row.
            mMagicIndicator.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            // Fragments must exist before initViewPager hands them to the adapter. The pager must
            // have an adapter before initRecycle sets its current item.
            initFragments();
            initViewPager();
            initRecycle();
            initMagicIndicator();
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        }else {
            // Assumes the new list has the same order as the fragments built on first load;
            // only channels that have a fragment are updated.
            for(int i = 0; i < Math.min(mFragments.size(), mChannelBeanList.size()); i++){
                RechargeFragment fragment = (RechargeFragment)mFragments.get(i);
                fragment.updateList(mChannelBeanList.get(i).getRecharge_list());
            }
        }
    }

    @Override
    public void openWxPay(OrderBean bean) {
        // Handles the app-pay order returned for the "wechat" type. It creates a WeChat API for
        // the order's appId and fills a PayReq field by field from the order data. Every failure
        // path hides the loading dialog and shows a toast or prints the exception. After a
        // successful sendReq the dialog is left as is while WeChat takes over.
        if(bean.getData().getAppId() != null){
            IWXAPI mWxapi = WXAPIFactory.createWXAPI(RechargeActivityV2.this, bean.getData().getAppId());
            if (isWXAppInstalledAndSupported(mWxapi)) {
                try {
                    // The pay state is recorded before the request is sent, so it is already set
                    // when any result comes back.
                    PayStateInstance.getInstance().setState("RECHARGE");
                    PayReq payReq = new PayReq();
                    payReq.appId = bean.getData().getAppId();
                    payReq.partnerId = bean.getData().getPartnerId();
                    payReq.prepayId = bean.getData().getPrepayId();
                    payReq.packageValue = bean.getData().getPackageValue();
                    payReq.nonceStr = bean.getData().getNonceStr();
                    payReq.timeStamp = bean.getData().getTimeStamp();
                    payReq.sign = bean.getData().getSign();
                    mWxapi.sendReq(payReq);
                } catch (Exception e) {
                    hideDialogLoading();
                    e.printStackTrace();
                }
            } else {
                hideDialogLoading();
                ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            }
        }else {
            hideDialogLoading();
            ToastUtil.showToast("支付异常");
        }
    }

    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        // Only checks that WeChat is installed; no API-level check is made.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;

    }

    @Override
    public void openWxFailed() {

    }

    @Override
    public void alipay(String form) {
        PayStateInstance.getInstance().setState("ALI_RECHARGE");
        Bundle bundle = new Bundle();
        bundle.putString("form",form);
        openActivity(AlipayActivity.class,bundle);
    }

    @Override
    public void wexinWap(String url,String refer) {
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("refer",refer);
        openActivity(WeiXinWapActivity.class,bundle);
    }

    @Override
    public void qqPay(QQBean bean,String refer) {
        // View callback carrying QQ wallet order data. The data must include pay info, or only an
        // error toast is shown. Each PayApi field is copied from the pay info, and the callback
        // scheme is a fixed string.
        if(bean.getData() != null && bean.getData().getPay_info() != null){
            QQBean.PayInfo payInfo = bean.getData().getPay_info();
            PayApi api = new PayApi();
            api.appId = payInfo.getAppId();
            api.serialNumber = payInfo.getSerial_number();
            api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
            api.tokenId = payInfo.getTokenId();
            api.pubAcc = payInfo.getPubAcc();
            api.pubAccHint = payInfo.getPubAccHint();
            api.nonce = payInfo.getNonce();
            // Long.parseLong needs the timestamp as a decimal string; a null or non-numeric value
            // throws NumberFormatException here.
            api.timeStamp = Long.parseLong(payInfo.getTimeStamp());
            api.bargainorId = payInfo.getBargainorId();
            api.sig = payInfo.getSig();
            api.sigType = payInfo.getSigType();
            // Parameters that fail checkParams are dropped with an error toast.
            if (api.checkParams()) {
                mOpenApi.execApi(api);
            } else {
                hideDialogLoading();
                ToastUtil.showToast("支付异常");
            }
        }else {
            ToastUtil.showToast("QQ支付信息获取失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives events posted under the "PayEvent" tag, such as the type-0 event
     * RechargeResultActivity posts after a successful QQ payment. Only type 0 is handled: it shows
     * the success toast and reloads the list, which goes through the update branch of
     * refreshRechargeData.
     */
    @Subscriber(tag = "PayEvent")
    void refreshWexin(PayEvent event) {
        if(event.getType() == 0) {
            ToastUtil.showToast("支付成功");
            mPresenter.getRechargeList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when a payment activity is opened.
        UserCardInfo.refreshBlance(null);
    }

    /**
     * Requests a QQ order only when mobile QQ is installed and reports support for the "pay" API.
     * The two failure cases write the same log line but show different toasts, one for QQ missing
     * and one for the wallet missing.
     */
    public void openQQ(String id){
        if (mOpenApi.isMobileQQInstalled()) {
            if (mOpenApi.isMobileQQSupportApi("pay")) {
                mPresenter.getQQOrderInfo(id);
            } else {
                AsyncBaseLogs.makeLog(getClass(), "未安装QQ钱包");
                ToastUtil.showToast("您未安装QQ钱包");
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未安装QQ钱包");
            ToastUtil.showToast("您未安装QQ");
        }
    }



}
