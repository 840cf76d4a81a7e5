package com.lanvelor.module.mine.guard;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.guard.fragment.GuardByOtherFragment;
import com.lanvelor.module.mine.guard.fragment.GuardBySelfFragment;
import com.garsatix.chatim.chat.adapter.FragAdapter;
import com.garsatix.chatim.friend.ui.FriendPagerTitleView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.match.livekit.common.page.guard.dialog.MatchHelpDialog;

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
 * 功能描述：我的守护界面
 */
public class MineGuardActivity extends BaseActivity {

    private RelativeLayout leftBtn;
    private ImageView mHelpView;
    private ViewPager mViewPager;
    private FragAdapter mFragAdapter;
    private MagicIndicator mMagicIndicator;
    /**
     * Pages of the pager: index 0 is the self-guard list and index 1 the guarded-by list, matching
     * the order of titleList.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels; the tab adapter's getCount returns this list's size, so it alone decides how
     * many tabs are drawn.
     */
    private List<String> titleList = new ArrayList<>();
    private GuardByOtherFragment otherFragment;
    private GuardBySelfFragment selfFragment;
    private View topView;

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        // The BaseActivity toolbar is hidden; the layout's own guard_left_btn serves as the back
        // button instead.
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        initUI();
        initFragment();
        initViewPager();
        initMagicIndicator();
    }


    private void initUI() {
        topView = findViewById(R.id.view_status);
        // The params are cast to LinearLayout.LayoutParams, so view_status must be a direct child
        // of a LinearLayout or this cast throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes the spacer to the status bar height so the custom top bar starts below it;
            // below KitKat the layout's own height is kept.
            lp.height = DeviceUtils.getStatusBarHeight(this);
        }
        leftBtn = (RelativeLayout) findViewById(R.id.guard_left_btn);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.guard_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mHelpView = (ImageView) findViewById(R.id.iv_help);
        // Insertion order fixes the tabs: "我守护" at index 0 pairs with selfFragment, and "守护我" at
        // index 1 pairs with otherFragment.
        titleList.add("我守护");
        titleList.add("守护我");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatchHelpDialog(MineGuardActivity.this);
            }
        });
    }

    private void initFragment() {
        selfFragment = new GuardBySelfFragment();
        otherFragment = new GuardByOtherFragment();
        mFragments.add(selfFragment);
        mFragments.add(otherFragment);
    }

    private void initViewPager() {
        mFragAdapter = new FragAdapter(getSupportFragmentManager(),
                mFragments);
        // A limit of 4 is more than the two pages need, so neither page is torn down when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mFragAdapter);
        // Every pager callback is passed straight to the indicator, so the tab highlight and line
        // follow swipes as they happen.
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
        //指示器整体背景颜色
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false); //是否使用等权重分割
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList, not mFragments; the two lists need equal
                // length or a tab would point at a missing page.
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                FriendPagerTitleView commonPagerTitleView = new FriendPagerTitleView(context);
                commonPagerTitleView.setText(titleList.get(index));
                //设置Title内部填充。
                commonPagerTitleView.setPadding(UIUtil.dip2px(MineGuardActivity.this, 10));
                commonPagerTitleView.setNormalColor(Color.parseColor("#FF1F1F1F"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#FF202020"));
                // Unselected titles use size 14 and the selected one uses 20; setTextSize(14)
                // gives each title its starting size.
                commonPagerTitleView.setmNormalSize(14);
                commonPagerTitleView.setmSelectedSize(20);
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the indicator then updates through
                        // the page change listener set in initViewPager.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //线的模式：固定宽度。
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //线的宽度。
                linePagerIndicator.setLineWidth(ScreenUtils.dip2px(BaseApplication.getInstance(), 20));
                // 设置Y轴偏移量。
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 5));
                // 设置线里面的颜色。
                linePagerIndicator.setColors(Color.parseColor("#FFD839"));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
    }

    public void showMatchHelpDialog(Context context) {
        // Repeat taps that the check reports within the 800 window, keyed by the dialog's class
        // name, are ignored so the help dialog is not opened twice.
        if (AppCommon.isFastDoubleDialogClick(MatchHelpDialog.class.getName(), 800)) {
            return;
        }

        // A new dialog is built for each accepted tap, using the context passed in, which is this
        // activity when called from the help icon.
        MatchHelpDialog.Builder builder = new MatchHelpDialog.Builder(context);
        builder.create().show();
    }



    @Override
    protected int getLayoutView() { return R.layout.activity_my_guard; }

}
