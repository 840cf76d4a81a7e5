/*
 * Hosts a four-tab friend screen: a ViewPager of fragments paired with a MagicIndicator tab bar
 * whose titles come from titleList. Setup in initUiAndListener runs in a fixed order, since each
 * step reads state the previous one filled: views and titles first, then fragments, then the
 * pager, then the tab bar. Swipes are forwarded from the pager to the indicator, and title taps
 * set the pager's page, so the two stay in step. The base toolbar is switched off in favour of a
 * status-bar spacer and a custom back button that finishes the activity.
 */
package com.garsatix.chatim.friend.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.adapter.FragAdapter;
import com.garsatix.chatim.friend.fragment.CallHistoryFragment;
import com.garsatix.chatim.friend.fragment.FocusFragment;
import com.garsatix.chatim.friend.fragment.GroupFragment;
import com.garsatix.chatim.friend.fragment.LikeMeFragment;
import com.garsatix.chatim.friend.ui.FriendPagerTitleView;
import com.garsatix.manager.base.activity.BaseActivity;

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
 * 好友主界面
 */

public class FriendActivity extends BaseActivity {
    /**
     * Spacer whose height is set to the status bar height on API 19 and above.
     */
    private View topView;
    private RelativeLayout leftBtn;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    /**
     * Pager pages in tab order. They must stay aligned one-to-one with titleList, because the tab
     * bar counts titles while the pager counts fragments, and a tap on title index i selects page
     * i.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private FragAdapter mFragAdapter;
    private FocusFragment mFocusFragment; //关注
    private LikeMeFragment mLikeMeFragment; //关注我
    private GroupFragment mGroupFragment; //群组
    private CallHistoryFragment mCallHistoryFragment; //通话记录
    /**
     * Tab titles, filled in initUI, in the same order as mFragments.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_friend;
    }

    /**
     * Only the LEFT title button is handled, and it closes the screen.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonId) {
        switch (buttonId) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * The base toolbar gets View.GONE, so navigation relies on friend_left_btn from this
     * activity's own layout.
     */
    @Override
    public void initToolBar(TitleBuilder build) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        initUI();
        initFragments();
        initViewPager();
        initMagicIndicator();
    }


    private void initUI(){
        topView = findViewById(R.id.friend_title_top);
        // The cast assumes topView's parent is a LinearLayout; any other parent type would throw
        // ClassCastException here.
        LinearLayout.LayoutParams topLayoutparams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // Below API 19 the spacer keeps its layout height; from 19 on it matches the status bar so
        // the content starts beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            topLayoutparams.height= DeviceUtils.getStatusBarHeight(FriendActivity.this);
        }
        leftBtn = (RelativeLayout) findViewById(R.id.friend_left_btn);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.friend_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Order here must match initFragments: follow, follows me, groups, call history.
        titleList.add("关注");
        titleList.add("关注我");
        titleList.add("群组");
        titleList.add("通话记录");

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendActivity.this.finish();
            }
        });
    }


    private void initFragments(){
        mFocusFragment = new FocusFragment();
        mFragments.add(mFocusFragment);

        mLikeMeFragment = new LikeMeFragment();
        mFragments.add(mLikeMeFragment);

        mGroupFragment = new GroupFragment();
        mFragments.add(mGroupFragment);

        mCallHistoryFragment = new CallHistoryFragment();
        mFragments.add(mCallHistoryFragment);

    }

    private void initViewPager() {
        mFragAdapter = new FragAdapter(this.getSupportFragmentManager(), mFragments);

        // With four pages, a limit of 3 or more keeps every fragment alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mFragAdapter);
        // Forwards every pager event to the indicator so the underline and title colours track
        // swipes as well as taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(FriendActivity.this);
        // With adjust mode off, each title keeps its own width and the bar can scroll, rather than
        // splitting the bar width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                FriendPagerTitleView simplePagerTitleView = new FriendPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setPadding(UIUtil.dip2px(FriendActivity.this, 10));
                // Normal titles are translucent black and selected ones opaque black; both sizes
                // are 18, so selection changes only the colour.
                simplePagerTitleView.setNormalColor(Color.parseColor("#8C000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF000000"));
                simplePagerTitleView.setmNormalSize(18);
                simplePagerTitleView.setmSelectedSize(18);
                simplePagerTitleView.setTextSize(18);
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line under the selected title regardless of
                // title width, with no vertical offset.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(BaseApplication.getInstance(), 20));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
    }

}
