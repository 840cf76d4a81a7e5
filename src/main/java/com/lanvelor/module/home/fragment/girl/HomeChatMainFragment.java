/*
 * Hosts a two-page ViewPager under a MagicIndicator tab strip, with page 0 holding a
 * SquareMainFragment and page 1 a HomeMarkMainFragment. initUiAndListener builds the views, the
 * fragments, the pager and the tab strip in that order, and the strip opens on page 1. Fragments
 * already registered in the activity's FragmentManager are reused instead of created again. Most
 * public methods forward to the page-1 fragment only while that page is showing. Page changes and
 * unhiding tell IHomeChatView whether the random-video entry should show, and a "HomeTabEvent" of
 * type 0 refreshes whichever page is current.
 */
package com.lanvelor.module.home.fragment.girl;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.app.dynamic.index.SquareMainFragment;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeMarkFragmentAdapter;
import com.lanvelor.module.home.iview.IHomeChatView;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.event.HomeTabEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class HomeChatMainFragment extends BaseFragment {
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private HomeMarkFragmentAdapter mFragAdapter;
    /**
     * Order is fixed: index 0 is the SquareMainFragment and index 1 the HomeMarkMainFragment. The
     * forwarding methods cast by index, so this order must match titleList.
     */
    private final List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Tab titles, filled in initUI in the same order as mFragments. The navigator adapter reads
     * its tab count and labels from this list.
     */
    private final List<String> titleList  = new ArrayList<String>();
    public static final String TAG = "HomeChatMainFragment";
    private View titleTopView;
    private IHomeChatView iHomeChatView;
    /**
     * Lets onHiddenChanged skip its first call, so the random-video state is only pushed on later
     * visibility changes.
     */
    private boolean isFirst = true;

    public static HomeChatMainFragment newInstance(){
        return new HomeChatMainFragment();
    }

    /**
     * Without this listener, onShowRandomVideo does nothing, so it must be set before pages change
     * for the entry to be shown or hidden.
     */
    public void setIHomeChatView(IHomeChatView iHomeChatView) {
        this.iHomeChatView = iHomeChatView;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_chat_girl_main;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        // Order matters: initUI finds the views and fills titleList, and initMagicIndicator calls
        // setCurrentItem(1), which needs the adapter that initViewPager installs.
        initUI(view);
        initFragments();
        initViewPager();
        initMagicIndicator();
    }

    private void initUI(View rootView){
        mMagicIndicator = rootView.findViewById(R.id.home_mark_tab_layout);
        mViewPager = rootView.findViewById(R.id.home_mark_viewpager);
        titleTopView = rootView.findViewById(R.id.home_mark_title_top);
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) titleTopView.getLayoutParams();
        // The top spacer is stretched to the status bar height only on KitKat and newer; older
        // versions keep the layout's own height.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            topLp.height = DeviceUtils.getStatusBarHeight(getActivity());
            titleTopView.setLayoutParams(topLp);
        }
        titleList.add("广场");
        titleList.add("推荐");
    }

    private void initFragments() {
        AsyncBaseLogs.makeELog(getClass(),"initFragments");
        // Fragments already in the activity's manager, for example after the activity is
        // recreated, are picked up here so the pager does not build second copies. If several
        // instances of a type exist, the last one in the list is kept.
        List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
        SquareMainFragment mainFragment = null;
        HomeMarkMainFragment homeMarkMainFragment = null;
        if (fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof SquareMainFragment) {
                    mainFragment = (SquareMainFragment) fragmentList.get(i);
                }
                if (fragmentList.get(i) instanceof HomeMarkMainFragment) {
                    homeMarkMainFragment = (HomeMarkMainFragment) fragmentList.get(i);
                }
            }
        }
        if (mainFragment == null) {
            mainFragment = SquareMainFragment.newInstance();
        }
        if(homeMarkMainFragment == null){
            homeMarkMainFragment = HomeMarkMainFragment.newInstance();
        }
        // Clearing first keeps the list at exactly two entries if this runs again.
        mFragments.clear();
        mFragments.add(mainFragment);
        mFragments.add(homeMarkMainFragment);
    }


    private void initViewPager() {
        // The adapter uses the same activity-level FragmentManager that initFragments searched, so
        // reused instances are found there.
        mFragAdapter = new HomeMarkFragmentAdapter(getActivity().getSupportFragmentManager(), mFragments);
        // A limit of 3 exceeds the two pages, so both pages stay alive while the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                // Every page change re-evaluates the random-video entry, so it shows on page 1 and
                // hides on page 0.
                onShowRandomVideo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, each title keeps its own width instead of the tabs splitting the
        // strip evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                simplePagerTitleView.setmNormalSize(16);
                simplePagerTitleView.setmSelectedSize(20);
                simplePagerTitleView.setTextSize(16.0f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the indicator then follows through
                        // the page-change listener above.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 8dp width set below, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(ScreenUtils.dip2px(mContext, 2));
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 8));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The pager starts on the recommend page (index 1). Changing from index 0 fires the
        // listener registered in initViewPager, which syncs the indicator and calls
        // onShowRandomVideo.
        mViewPager.setCurrentItem(1);
    }

    public void onForeGround(){
        // Forwards only while page 1 is on screen, so the page-1 fragment is not triggered while
        // page 0 shows. reportList, reportMatch and onCheckVideo use the same guard.
        if(mFragments != null && mFragments.size()>0 && mViewPager.getCurrentItem() == 1) {
            ((HomeMarkMainFragment) mFragments.get(1)).onForeGround();
        }
    }

    public void reportList(){
        if(mFragments != null && mFragments.size()>0 && mViewPager.getCurrentItem() == 1) {
            ((HomeMarkMainFragment) mFragments.get(1)).reportList();
        }
    }

    public void reportMatch(){
        if(mFragments != null && mFragments.size()>0 && mViewPager.getCurrentItem() == 1) {
            ((HomeMarkMainFragment) mFragments.get(1)).reportMatch();
        }
    }

    public void startRandom(){
        // Unlike the other forwarders, this and pushTo1V1List do not check the current page, so
        // they reach the page-1 fragment even while page 0 shows.
        if(mFragments != null && mFragments.size()>0) {
            ((HomeMarkMainFragment) mFragments.get(1)).startRandom();
        }
    }

    public void pushTo1V1List(){
        if(mFragments != null && mFragments.size()>0) {
            ((HomeMarkMainFragment) mFragments.get(1)).pushTo1V1List();
        }
    }

    public void onCheckVideo(boolean isCheck){
        if(mFragments != null && mFragments.size()>0 && mViewPager.getCurrentItem() == 1) {
            ((HomeMarkMainFragment) mFragments.get(1)).onCheckVideo(isCheck);
        }
    }

    public void onShowRandomVideo(){
        // Passes true only while page 1 is current. Page 0, or an empty fragment list, passes
        // false.
        if(mFragments != null && mFragments.size()>0 && mViewPager.getCurrentItem() == 1) {
            if(iHomeChatView != null){
                iHomeChatView.showRandomVideo(true);
            }
        }else{
            if(iHomeChatView != null){
                iHomeChatView.showRandomVideo(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first visibility change is swallowed. After that, each unhide re-sends the
        // random-video state, because another screen may have changed it.
        if(isFirst){
            isFirst = false;
        }else{
            if(!hidden){
                onShowRandomVideo();
            }
        }
    }

    /**
     * 处理tabbar 制定Tab 通知刷新
     * @param homeTabEvent
     */
    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent homeTabEvent) {
        // Only type 0 is handled. It refreshes the page showing now, using refreshListByTab on
        // index 0 or index 1; other types are ignored.
        if(homeTabEvent.getType() == 0){
            if(mViewPager != null){
                if(mFragments != null && mFragments.size()>0){
                    if(mViewPager.getCurrentItem() == 0){
                        ((SquareMainFragment) mFragments.get(0)).refreshListByTab();
                    }else{
                        ((HomeMarkMainFragment) mFragments.get(1)).refreshListByTab();
                    }
                }
            }

        }

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
