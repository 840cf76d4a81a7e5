/*
 * Runs the wallet screen: a header view showing balances and the payout account, a pager of four
 * earning fragments tied to a tab strip, a help tip and a short-lived message overlay. On start
 * the presenter loads wallet data, and for MARK_USER also the withdrawal state. Its results come
 * back through the IEarningView callbacks, which store balance, atBalance, hasAccount, protocolUrl
 * and walletStateBean. The header's listener callbacks read those fields to withdraw at once, open
 * ChangeEarningActivity with request code 222, or show a message. Exchange passes through two
 * dialogs before the presenter call, and success reloads the wallet data.
 */
package com.lanvelor.module.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lanvelor.R;
import com.lanvelor.module.mine.dialog.ExchangeBalanceDialog;
import com.lanvelor.module.mine.dialog.ExchangeConfirmDialog;
import com.lanvelor.module.mine.wallet.adapter.EarningTabAdapter;
import com.lanvelor.module.mine.wallet.fragment.EarningDayFragment;
import com.lanvelor.module.mine.wallet.fragment.EarningDetailFragment;
import com.lanvelor.module.mine.wallet.fragment.EarningMonthFragment;
import com.lanvelor.module.mine.wallet.fragment.EarningWeekFragment;
import com.lanvelor.module.mine.wallet.iview.IEarningView;
import com.lanvelor.module.mine.wallet.presenter.EarningPresenter;
import com.lanvelor.module.mine.wallet.ui.EarningTopView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.common.event.UpdateUserBalanceEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Gets presenter results through IEarningView and header clicks through EarningTopViewLisenter;
 * both sides share the state fields below.
 */
public class EarningActivity extends BaseActivity<EarningPresenter> implements
        IEarningView, EarningTopView.EarningTopViewLisenter {

    private EarningTopView mTopView;

    @BindView(R.id.top_view)
    FrameLayout top_view;

    @BindView(R.id.earning_tab_layout)
    MagicIndicator mTabLayout;

    @BindView(R.id.earning_pager)
    ViewPager mPagerView;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.wallet_help_toast)
    TextView wallet_help_toast;

    @BindView(R.id.toast_text)
    TextView toastTextView;

    private EarningTabAdapter mFragAdapter;
    /**
     * Parallel to titleList: fragment i belongs under title i, so both lists must be filled in the
     * same order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    private WalletStateBean walletStateBean;
    private String protocolUrl;
    /**
     * Starts true, so withdrawing is allowed until the header reports the agreement box unchecked.
     */
    private boolean isAgreeProtocol = true;

    /**
     * Chooses between withdrawing directly and first opening ChangeEarningActivity. It is set from
     * the wallet data's ali_name and set true after a non-empty account comes back from that
     * activity.
     */
    private boolean hasAccount = false;

    /**
     * Hold the account and name given to onCommit while the withdrawal state is fetched, and are
     * read back in onReFetchWalletState.
     */
    private String pendingAccount;
    private String pendingName;

    /**
     * Created on first use by getToastHandler; onDestroy clears its pending callbacks.
     */
    private Handler mToastHandler;

    /**
     * Both come from the latest wallet or withdraw response; atBalance limits exchange (below 1 is
     * refused) and is passed to the exchange dialog.
     */
    private double balance = 0;
    private double atBalance = 0;

    /**
     * A no-argument Handler binds to the calling thread's looper; the UI callbacks here call it on
     * the main thread.
     */
    public Handler getToastHandler() {
        if (mToastHandler == null) {
            mToastHandler = new Handler();
        }
        return mToastHandler;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_earning;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("我的钱包").setMiddleTitleTextSize(1, 18)
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    private InputMethodManager manager;


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        //InputMethodManager实例的方法hideSoftInputFromWindow()就可以隐藏键盘
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The header is built in code and placed inside the top_view container, so its clicks
        // arrive through this activity as listener.
        mTopView = new EarningTopView(this);

        mTopView.hiddenTip();
        mTopView.showBottomMargin(false);
        mTopView.setEarningTopViewLisenter(this);
        top_view.addView(mTopView);

        initFragments();
        initViewPager();
        initMagicIndicator();
        // Wallet data loads for every user, but the state only for MARK_USER. For others
        // walletStateBean stays null, so onCommit fetches it on demand.
        mPresenter.getEarningData();

        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mPresenter.getEarningState();
        }
    }





    /**
     * Four titles and four fragments in matching order; the tab count comes from titleList and the
     * pages from mFragments.
     */
    private void initFragments() {
        titleList.add("明细");
        titleList.add("按日");
        titleList.add("按周");
        titleList.add("按月");
        mFragments.add(new EarningDetailFragment());
        mFragments.add(new EarningDayFragment());
        mFragments.add(new EarningWeekFragment());
        mFragments.add(new EarningMonthFragment());
    }

    //初始化viewpager
    private void initViewPager() {
        mFragAdapter = new EarningTabAdapter(getSupportFragmentManager(), mFragments);
        mPagerView.setAdapter(mFragAdapter);
        // Keeps up to two pages on each side of the current one alive, so from the first tab the
        // second and third keep their fragments.
        mPagerView.setOffscreenPageLimit(2);
        // Forwards every pager event to the indicator so the tab highlight follows swipes; tab
        // clicks go the other way through setCurrentItem.
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabLayout.onPageScrollStateChanged(state);
            }
        });

    }

    //初始化tab
    private void initMagicIndicator() {
        mTabLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(Color.parseColor("#202020"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setSizeType(Typeface.BOLD);
                titleView.setmNormalSize(16);
                titleView.setmSelectedSize(18);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPagerView.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);//第三方的指示器
                // The top padding pushes the line below the title text; the extra y offset stays
                // zero.
                indicator.setPadding(0, ScreenUtils.dip2px(EarningActivity.this,6),0,0);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);//可以设置指示器的长短
                indicator.setRoundRadius(ScreenUtils.dip2px(EarningActivity.this, 3));//让直线的指示器显得起来有弧度
                indicator.setLineWidth(ScreenUtils.dip2px(EarningActivity.this, 8));//指示器的宽度
                indicator.setYOffset(UIUtil.dip2px(context, 0));//调节指示器和tab之间的距离
                indicator.setColors(Color.parseColor("#202020"));//指示器的颜色
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        mPagerView.setCurrentItem(0);


    }

    @Override
    public void onAccountAndNameInfo(String account, String name) {

    }

    @Override
    public void onRefreshWalletData(WalletListBean walletListBean) {

        // The agreement URL and atBalance are stored for later clicks before the header is
        // refreshed.
        protocolUrl = walletListBean.getData().getWithdrawal_agreement();
        atBalance = walletListBean.getData().getAt_balance();
        // At 1000 or more only the integer part is shown: 1234.5 gives "1234.5", split at the dot
        // gives "1234". Below that the full value is shown, such as 12.5.
        if (walletListBean.getData().getBalance() >= 1000){

            String balanceStr = String.valueOf(walletListBean.getData().getBalance());

            String[] balanceStrs = balanceStr.split("\\.");

            mTopView.refreshBalance("税前收入:" + balanceStrs[0]+"元");
        }else {
            mTopView.refreshBalance("税前收入:" + String.valueOf(walletListBean.getData().getBalance())  + "元");
        }

        mTopView.refreshBalanceTax(String.valueOf(walletListBean.getData().getAt_balance())  + "元");
        wallet_help_toast.setText(walletListBean.getData().getInfo());

        balance = walletListBean.getData().getBalance();

        // An account counts as present only when ali_name is non-null and non-empty; the account
        // number is not checked.
        if (walletListBean.getData().getAli_name() != null){
            if (walletListBean.getData().getAli_name().length() > 0){
                hasAccount = true;
            }else {
                hasAccount = false;
            }
        }else {
            hasAccount = false;
        }

        // Shows whatever account and name the server sent, even when hasAccount is false.
        mTopView.refreshAccountAndName(walletListBean.getData().getAli_account(),walletListBean.getData().getAli_name());
    }

    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> list, Boolean aBoolean, int lastId) {

    }

    @Override
    public void onRefreshWithDraw(WithDrawBean withDrawBean) {
        ToastUtil.showToast("提现成功");
        // Applies the same 1000 cut-off and formatting as onRefreshWalletData to the post-withdraw
        // balances; hasAccount and the help text are left unchanged.
        atBalance = withDrawBean.getData().getAt_balance();

        if (withDrawBean.getData().getBalance() >= 1000.00f){

            String balanceStr = String.valueOf(withDrawBean.getData().getBalance());

            String[] balanceStrs = balanceStr.split("\\.");

            mTopView.refreshBalance("税前收入:" + balanceStrs[0]+"元");
        }else {
            mTopView.refreshBalance("税前收入:" + String.valueOf(withDrawBean.getData().getBalance())  + "元");
        }

        mTopView.refreshBalanceTax(String.valueOf(withDrawBean.getData().getAt_balance())  + "元");
        balance = withDrawBean.getData().getBalance();
    }

    @Override
    public void onRefreshAccountAndName(String account, String name) {
        // An account/name update from the presenter goes straight on to the withdrawal request.
        mPresenter.withdrawAlipay();
    }

    //隐藏帮助提示
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            wallet_help_toast.setVisibility(View.GONE);
            wallet_help_toast.removeCallbacks(runnable);
        }
    };

    @Override
    public void showHelpToast() {
        wallet_help_toast.setVisibility(View.VISIBLE);
        // Removing before posting resets the timer, so a second tap keeps the tip up for a full 5
        // seconds from that tap.
        wallet_help_toast.removeCallbacks(runnable);
        wallet_help_toast.postDelayed(runnable, 5000);

    }

    @Override
    public void onClickCert() {
        if (walletStateBean != null) {
            // Only works once the withdrawal state has loaded; the state's status code is passed
            // to the certification page as auditState.
            RouterUtil.openActivityByRouter(this, "duochat://certification/cert_activity?auditState=" + walletStateBean.getData().getStatus().getStatus());
        }
    }

    @Override
    public void onClickAgreeProtocol(boolean isAgreeProtocol) {
        this.isAgreeProtocol = isAgreeProtocol;
    }

    @Override
    public void onClickLookAgreeProtocol() {

        // Does nothing until wallet data has supplied a non-empty agreement URL.
        if (!TextUtils.isEmpty(protocolUrl)) {
            Bundle args = new Bundle();
            args.putString("KEY_INTENT_ACTIVITY", protocolUrl);
            args.putInt("KEY_TYPE_ACTIVITY", 1);
            openActivity(HelpWebActivity.class, args);
        }
    }

    @Override
    public void onPushHelpPage() {

        Bundle args = new Bundle();
        // The help page opened depends on whether the user is NOMAL_USER or any other type.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            args.putString("KEY_INTENT_ACTIVITY", "https://docs.example/help?page_id=1001");
        } else {
            args.putString("KEY_INTENT_ACTIVITY", "https://docs.example/help?page_id=1002");
        }

        args.putInt("KEY_TYPE_ACTIVITY", 1);
        openActivity(HelpWebActivity.class, args);
    }

    /**
     * Checks run in order: agreement accepted, state loaded, withdrawal allowed, then account
     * present. With an account it withdraws; without one it opens the account page.
     */
    @Override
    public void onCommit(String account, String name) {
        if (isAgreeProtocol) {
            if (walletStateBean != null) {
                if (walletStateBean.getData().getStatus().isCan_with_draw()) {

                    if (hasAccount){
                        mPresenter.withdrawAlipay();
                    }else {
                        Intent intent = new Intent(this, ChangeEarningActivity.class);
                        intent.putExtra("kName", name);
                        intent.putExtra("kAccount", account);
                        startActivityForResult(intent, 222);
                    }
                } else {
                    showToast("请先完成以下任务");
                }
            } else {

                // Without a loaded state the input is parked and the state fetched;
                // onReFetchWalletState finishes the decision with the parked values.
                pendingAccount = account;
                pendingName = name;
                mPresenter.getEarningStateWithdrawAlipay();
            }
        } else {
            showToast("请先阅读并同意提现协议");
        }
    }

    @Override
    public void onExchange() {
        // An atBalance of 0.8 shows the message; 1.0 or more opens the exchange dialog.
        if (atBalance < 1){
            ToastUtil.showToast("大于1元可兑换");
        }else {
            showExchangeDialog();
        }
    }

    @Override
    public void onChangeAccount(String account, String name) {
        // With no state loaded the account page opens directly, skipping both the agreement and
        // eligibility checks.
        if (walletStateBean != null){
            if (isAgreeProtocol) {
                if (walletStateBean.getData().getStatus().isCan_with_draw()) {
                    Intent intent = new Intent(this, ChangeEarningActivity.class);
                    intent.putExtra("kName", name);
                    intent.putExtra("kAccount", account);
                    startActivityForResult(intent, 222);
                } else {
                    showToast("请先完成以下任务");
                }

            } else {
                showToast("请先阅读并同意提现协议");
            }
        }else {
            Intent intent = new Intent(this, ChangeEarningActivity.class);
            intent.putExtra("kName", name);
            intent.putExtra("kAccount", account);
            startActivityForResult(intent, 222);
        }


    }

    @Override
    public void onRefreshWalletState(WalletStateBean walletStateBean) {
        // Stores the state for later clicks; the null check covers a result that arrives before
        // the header exists.
        this.walletStateBean = walletStateBean;
        if (mTopView != null) {
            mTopView.refreshEarnState(walletStateBean.getData().getStatus().isCan_with_draw(),
                    walletStateBean.getData().getStatus().getSum_min(), walletStateBean.getData().getStatus().getStatus());
        }

    }

    @Override
    public void onReFetchWalletState(WalletStateBean walletStateBean) {
        this.walletStateBean = walletStateBean;
        if (mTopView != null) {
            mTopView.refreshEarnState(walletStateBean.getData().getStatus().isCan_with_draw(),
                    walletStateBean.getData().getStatus().getSum_min(), walletStateBean.getData().getStatus().getStatus());
        }

        // Repeats onCommit's branch for a deferred commit, using the account and name parked in
        // pendingAccount and pendingName.
        if (walletStateBean.getData().getStatus().isCan_with_draw()) {
            if (hasAccount) {
                mPresenter.withdrawAlipay();
            } else {
                Intent intent = new Intent(this, ChangeEarningActivity.class);
                intent.putExtra("kName", pendingName);
                intent.putExtra("kAccount", pendingAccount);
                startActivityForResult(intent, 222);
            }
        } else {
            showToast("请先完成以下任务");
        }
    }

    @Override
    public void onExchangeSuccess(int amount) {
        ToastUtil.showToast("兑换成功");
        // Reloads wallet data so the header shows the new balances, then posts
        // UpdateUserBalanceEvent under the same tag for other subscribers.
        mPresenter.getEarningData();
        EventBusUtil.postEventByEventBus(new UpdateUserBalanceEvent(),"UpdateUserBalanceEvent");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request 222 with ChangeEarningActivity.kReSult; any other result leaves
        // the screen unchanged.
        if (requestCode == 222 && resultCode == ChangeEarningActivity.kReSult) {

            String kName = data.getStringExtra("kName");
            String kAccount = data.getStringExtra("kAccount");

            if (!TextUtils.isEmpty(kAccount)){

                // hasAccount is only ever raised here, never cleared, so an empty account in the
                // result keeps the old value.
                if (kAccount.length() > 0){
                    hasAccount = true;
                }

            }

            // Name and account are formatted by StringUtils before display rather than shown raw.
            mTopView.refreshAccountAndName(StringUtils.formatPhoneNum(kAccount), StringUtils.formatAccountName(kName));

        }
    }

    /**
     * Shows msg in the overlay for 2500 ms; while one message is visible, new ones are dropped
     * rather than queued.
     */
    private void showToast(String msg){
        if (toastTextView.getVisibility() == View.VISIBLE){
            return;
        }
        toastTextView.setVisibility(View.VISIBLE);
        toastTextView.setText(msg);

        getToastHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view field may already be cleared by unbinding when the delayed hide runs,
                // so it is null-checked.
                if (toastTextView != null) {
                    toastTextView.setVisibility(View.GONE);
                }
            }
        }, 2500);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending hide callbacks so none run after the activity is gone.
        getToastHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Step one of exchange: the balance dialog offers atBalance and reports the chosen amount to
     * the confirm dialog.
     */
    private void showExchangeDialog(){

        AsyncBaseLogs.makeELog("atBalance--->" + atBalance);

        ExchangeBalanceDialog.Builder builder = new ExchangeBalanceDialog.Builder(this);
        builder.setExchangeDialogClickLisener(new ExchangeBalanceDialog.ExchangeDialogClickLisener() {
            @Override
            public void onExchangeClick(ExchangeBalanceDialog dialog, int amount) {
                showExchangeConfirmDialog(amount);
            }
        });
        ExchangeBalanceDialog exchangeBalanceDialog = builder.setBalance(atBalance).create();
        exchangeBalanceDialog.show();
    }

    private void showExchangeConfirmDialog(int amount){
        ExchangeConfirmDialog.Builder builder = new ExchangeConfirmDialog.Builder(this);
        builder.setExchangeNum(amount).setExchangeDialogClickLisener(new ExchangeConfirmDialog.ExchangeDialogClickLisener() {
            @Override
            public void onExchangeClick(ExchangeConfirmDialog dialog, int amount) {
                // Step two sends the confirmed amount to the presenter; success arrives in
                // onExchangeSuccess.
                mPresenter.exchangeBalance(amount);
            }
        });
        ExchangeConfirmDialog exchangeConfirmDialog = builder.setExchangeNum(amount).create();
        exchangeConfirmDialog.show();
    }
}
