/*
 * Drives the invite-friends screen: a top panel showing the payout account, balance and earnings
 * counts, above three tabbed pages (earnings detail, sub list, withdrawal history) paged by a
 * ViewPager and mirrored by a MagicIndicator tab strip. On setup it registers itself as the
 * presenter's view, requests the earnings list and builds the top view, fragments, pager and
 * indicator in that order. Presenter results come back through refreshEaringView and
 * refreshWithDraw, which update the shared mBalance that gates withdrawals. Account edits go to
 * ChangeShareEarningActivity and return through onActivityResult under request code 222.
 */
package com.lanvelor.module.mine.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.common.CrossPagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lanvelor.R;
import com.lanvelor.event.ShareRefreshEvent;
import com.lanvelor.module.mine.invitation.adapter.ShareFriendTabAdapter;
import com.lanvelor.module.mine.invitation.fragment.ShareFriendDetailFragment;
import com.lanvelor.module.mine.invitation.fragment.ShareFriendHistoryFragment;
import com.lanvelor.module.mine.invitation.fragment.ShareFriendSubFragment;
import com.lanvelor.module.mine.invitation.iview.IShareEarnView;
import com.lanvelor.module.mine.invitation.presenter.ShareEarnPresener;
import com.lanvelor.module.mine.invitation.ui.ShareFriendTopView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ShareFriendActivity extends BaseActivity<ShareEarnPresener> implements ShareFriendTopView.EarningTopViewLisenter, IShareEarnView {
    @BindView(R.id.earning_tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.earning_pager)
    ViewPager mPagerView;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    /**
     * titleList and mFragments are filled in the same order, so a position in one names the
     * matching page in the other.
     */
    private ShareFriendTabAdapter mFragAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Kept separately so refreshWithDraw can reload the withdrawal history page after a withdrawal
     * succeeds.
     */
    private ShareFriendHistoryFragment historyFragment;

    private ShareFriendTopView mTopView;
    private ShareEarnBean mShareEarn;
    /**
     * Stays 0 until earnings data with an account arrives, so onCommit rejects any withdrawal
     * before then.
     */
    private double mBalance = 0;

    @BindView(R.id.wallet_help_toast)
    TextView wallet_help_toast;
    @BindView(R.id.top_view)
    FrameLayout top_view;
    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("邀请好友").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button){
            case LEFT:
                finish();
                break;
        }
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Read before initMagicIndicator, which opens the pager at this position; with no extra
        // the first tab (0) is shown.
        index = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // The presenter is given this view before the earnings request is issued.
        mPresenter.setIView(this);
        mPresenter.getEarningList();
        mTopView = new ShareFriendTopView(this);
        mTopView.setEarningTopViewLisenter(this);
        // The top view is attached before the pages are built, since refreshEaringView and
        // onActivityResult write into mTopView.
        top_view.addView(mTopView);

        initFragments();
        initViewPager();
        initMagicIndicator();

    }

    /**
     * Titles and fragments must stay the same length and order; getCount uses titleList while the
     * adapter uses mFragments.
     */
    private void initFragments(){
        titleList.add("收益详情");
        titleList.add("徒弟列表");
        titleList.add("提现记录");

        historyFragment = new ShareFriendHistoryFragment();
        mFragments.add(new ShareFriendDetailFragment());
        mFragments.add(new ShareFriendSubFragment());
        mFragments.add(historyFragment);

    }

    public static final String EXTRA_TYPE = "extra_type";
    private int index = 0;
    @Override
    protected int getLayoutView() {
        return R.layout.acitivty_share_friend;
    }

    private void initViewPager() {
        mFragAdapter = new ShareFriendTabAdapter(getSupportFragmentManager(), mFragments);
        mPagerView.setAdapter(mFragAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so
        // historyFragment is not destroyed when another tab is shown.
        mPagerView.setOffscreenPageLimit(2);

        // Every pager event is passed on to the tab strip so its selection and indicator follow
        // swipes.
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mTabLayout.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mTabLayout.onPageScrollStateChanged(i);
            }
        });
    }

    private void initMagicIndicator() {
        mTabLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CrossPagerTitleView simplePagerTitleView = new CrossPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                // Normal 16 and selected 18 sizes make the current tab's text larger; both colors
                // are the same, so only size marks selection.
                simplePagerTitleView.setmNormalSize(16);
                simplePagerTitleView.setmSelectedSize(18);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPagerView.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setPadding(0, ScreenUtils.dip2px(ShareFriendActivity.this, 6),0, 0);
                // MODE_EXACTLY draws the line at the fixed 8dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(ScreenUtils.dip2px(ShareFriendActivity.this, 3));
                indicator.setLineWidth(ScreenUtils.dip2px(ShareFriendActivity.this, 8));

                indicator.setYOffset(UIUtil.dip2px(context, 0.0));
                indicator.setColors(Color.parseColor("#202020"));
                return indicator;
            }
        });

        mTabLayout.setNavigator(commonNavigator);
        // Applied after the navigator is set so the strip and pager both start on the requested
        // tab.
        mPagerView.setCurrentItem(index);
    }






    @Override
    public void onCommit(String number,String name) {
        // Only the cached balance is checked, not the passed fields; a balance of 0.5 shows the
        // toast and sends no request, while 1.0 goes through.
        if(mBalance < 1){
            ToastUtil.showToast("提现金额必须大于1元");
            return;
        }
        mPresenter.withdrawAlipay();
    }

    @Override
    public void onChangeAccount(String account, String name) {
        Intent intent = new Intent(this, ChangeShareEarningActivity.class);
        intent.putExtra("kName", name);
        intent.putExtra("kAccount",account);
        // Request code 222 is matched in onActivityResult; the same kName and kAccount keys are
        // read back there.
        startActivityForResult(intent, 222);
    }

    @Override
    public void refreshEaringView(ShareEarnBean share_earn) {
        mShareEarn = share_earn;
        // With no account object the balance and account text keep their previous values and
        // mBalance stays unchanged, but earnings counts still update.
        if(share_earn.getData().getAccount() != null){
            mTopView.setAccountInfo(share_earn.getData().getAccount().getAli_account(),
                    share_earn.getData().getAccount().getAli_name());
            mTopView.refreshBalance(share_earn.getData().getAccount().getBalance()+"元");

            // The balance shown and the value used for the withdrawal check come from the same
            // account field.
            mBalance = share_earn.getData().getAccount().getBalance();
        }

        mTopView.setEarnInfo(share_earn.getData().getOnelevel(), share_earn.getData().getUnauth());

    }

    @Override
    public void refreshWithDraw(WithDrawBean model) {
        ToastUtil.showToast("提交成功，等待审核中");

        // The balance returned by the withdrawal replaces the cached one, so the next onCommit
        // checks the new amount.
        mBalance = model.getData().getBalance();
        mTopView.refreshBalance(model.getData().getBalance()+"元");
        if(mShareEarn != null)
            mTopView.setEarnInfo(mShareEarn.getData().getOnelevel(), mShareEarn.getData().getUnauth() + 1);
        if(historyFragment != null)
            historyFragment.onRefresh();
        // Other listeners are notified through the event bus under the "ShareRefreshEvent" tag.
        EventBusUtil.postEventByEventBus(new ShareRefreshEvent(), "ShareRefreshEvent");
    }

    @Override
    public void updateAliAccountSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the account-change screen that return its kReSult code update the top
        // view; cancelled or other results are ignored.
        if(requestCode == 222 && resultCode == ChangeShareEarningActivity.kReSult){
            String name = data.getStringExtra("kName");
            String account = data.getStringExtra("kAccount");
            // Here the values are passed through StringUtils formatting first, whereas
            // refreshEaringView shows the raw account and name.
            mTopView.setAccountInfo(StringUtils.formatPhoneNum(account),
                    StringUtils.formatAccountName(name));
        }
    }


}
