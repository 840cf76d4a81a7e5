/*
 * Hosts two swipeable tabs for one group, a member list and a blacklist, each backed by a fragment
 * built from the group id and member count. The toolbar is hidden and replaced by a custom header
 * whose top spacer is sized to the status bar. initUiAndListener runs four setup steps in a fixed
 * order: find views and fill titles, create fragments, attach the pager adapter, then build the
 * tab strip. The tab strip is driven by hand: pager scroll events are forwarded to it, and tab
 * clicks move the pager.
 */
package com.garsatix.chatim.group;

import android.content.Context;
import android.graphics.Color;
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
import com.garsatix.chatim.friend.ui.FriendPagerTitleView;
import com.garsatix.chatim.group.fragment.GroupBlackFragment;
import com.garsatix.chatim.group.fragment.GroupMemberFragment;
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

public class GroupMemberActivity extends BaseActivity {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private FragAdapter mFragAdapter;
    /**
     * Fragments and titles are parallel lists: index 0 is the member tab and index 1 the blacklist
     * tab, and a tab click uses the same index to pick the page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    private View topView;
    private RelativeLayout leftBtn;
    private String mGroupId;
    private String memberCount;

    private GroupMemberFragment groupMemberFragment;
    private GroupBlackFragment groupBlackFragment;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_member;
    }


    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder title) {
        // Both extras are read here, before initUiAndListener passes them to the fragments.
        mGroupId = (String) getParamsFromActivity("id", "");
        memberCount = (String) getParamsFromActivity("count", "");
        //隐藏toolbar
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Order matters: initUI finds the indicator and pager and fills titleList, initFragments
        // must fill mFragments before the adapter is created, and the indicator adapter reads
        // titleList.
        initUI();
        initFragments();
        initViewPager();
        initMagicIndicator();
    }

    private void initUI() {
        topView = findViewById(R.id.friend_title_top);
        leftBtn = findViewById(R.id.friend_left_btn);
        mMagicIndicator = findViewById(R.id.friend_tab_layout);
        mViewPager = findViewById(R.id.viewpager);

        // The spacer grows only when the status bar is taller than 20dp; for example, a 72px
        // status bar on a 3x screen exceeds 60px, so the spacer becomes 72px.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        if (statusBarHeight > ScreenUtils.dip2px(this, 20)) {
            // The cast assumes the spacer's parent is a LinearLayout; any other parent layout
            // would throw ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topView.getLayoutParams();
            lp.height = statusBarHeight;
            topView.setLayoutParams(lp);
        }

        // Title order must match the fragment order in initFragments.
        titleList.add("群成员");
        titleList.add("黑名单");

        // The custom back button duplicates the hidden toolbar's LEFT action.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initFragments() {
        groupMemberFragment = GroupMemberFragment.newInstance(mGroupId,memberCount);
        mFragments.add(groupMemberFragment);

        groupBlackFragment = GroupBlackFragment.newInstance(mGroupId,memberCount);
        mFragments.add(groupBlackFragment);
    }

    private void initViewPager() {
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragments);
        // A limit of 2 keeps both tabs' fragments alive rather than rebuilding them on swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mFragAdapter);

        // The indicator is not bound to the pager automatically, so each pager callback is
        // forwarded to keep the tab underline and title colors in step with swipes.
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
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths instead of splitting the bar evenly.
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
                simplePagerTitleView.setPadding(UIUtil.dip2px(GroupMemberActivity.this, 10));
                simplePagerTitleView.setNormalColor(Color.parseColor("#8C000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF000000"));

                // Normal and selected sizes are equal, so selection changes only the color, not
                // the text size.
                simplePagerTitleView.setmNormalSize(18);
                simplePagerTitleView.setmSelectedSize(18);
                simplePagerTitleView.setTextSize(18);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can capture it; tapping the tab
                        // moves the pager, and the page-change listener then updates the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line under the selected title rather than
                // matching the title's width.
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
