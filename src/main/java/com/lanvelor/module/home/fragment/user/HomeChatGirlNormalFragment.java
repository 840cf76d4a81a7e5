/*
 * Builds a two-page home screen, a SquareMainFragment page and a HomeNomalFragment page behind a
 * MagicIndicator tab strip, plus a scrolling ad banner at the top fed by HomeGirlNormalPresenter.
 * initUiAndListener sets up views and titles, then fragments, then the pager, then the tab strip,
 * which ends by selecting page 1. initUI also registers this fragment as the presenter's view and
 * asks for the banner data. The presenter answers through refreshScrollAd, which shows and fills
 * the banner. titleList and mFragments share indexes, and the video, gray-refresh and HomeTabEvent
 * paths reach the HomeNomalFragment at index 1 by casting by position.
 */
package com.lanvelor.module.home.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.app.dynamic.index.SquareMainFragment;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeMarkFragmentAdapter;
import com.lanvelor.module.home.iview.IHomeGirlNormalView;
import com.lanvelor.module.home.presenter.HomeGirlNormalPresenter;
import com.lanvelor.module.home.weight.HomeScrollAdContainer;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.HomeScrollAdRefreshEvent;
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

public class HomeChatGirlNormalFragment extends BaseFragment<HomeGirlNormalPresenter> implements IHomeGirlNormalView {

    public static final String TAG = "HomeChatGirlNormalFragment";



    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Page fragments in pager order. Index 0 must stay a SquareMainFragment and index 1 a
     * HomeNomalFragment, because later methods cast by position.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, one for each mFragments entry at the same index; getCount of the tab adapter
     * returns this list's size.
     */
    private final List<String> titleList = new ArrayList<>();

    private View titleTopView;

    /**
     * Top ad banner. Taps on it are ignored while it is not visible, and refreshScrollAd makes it
     * visible when data arrives.
     */
    private HomeScrollAdContainer topBannerContainer;

    private HomeMarkFragmentAdapter mFragAdapter;

    public HomeChatGirlNormalFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_chat_girl_no_auth_main;
    }

    public static HomeChatGirlNormalFragment newInstance() {
        return new HomeChatGirlNormalFragment();
    }

    @Override
    public void initUiAndListener(View rootView) {
        // Order matters: initUI fills titleList and sets the presenter's view, the adapter needs
        // the filled fragment list, and initMagicIndicator's final setCurrentItem relies on the
        // page listener added in initViewPager.
        initUI(rootView);
        initFragments();
        initViewPager();
        initMagicIndicator();


    }

    @Override
    protected boolean useEventBus() {
        // Returns true so the @Subscriber methods below receive HomeTabEvent and
        // HomeScrollAdRefreshEvent posts.
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initUI(View rootView){

        // Set first so that the presenter already holds this view when fetchScrollAd runs at the
        // end of this method.
        mPresenter.setIView(this);

        mMagicIndicator = rootView.findViewById(R.id.home_mark_tab_layout);
        mViewPager = rootView.findViewById(R.id.home_mark_viewpager);

        titleTopView = rootView.findViewById(R.id.home_mark_title_top);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleTopView.getLayoutParams();

        // On API 19 and above, the spacer above the tabs is resized to the status bar height;
        // otherwise it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {

            llp.height = DeviceUtils.getStatusBarHeight(getActivity());
            titleTopView.setLayoutParams(llp);
        }

        topBannerContainer = rootView.findViewById(R.id.v_home_top_banner);
        topBannerContainer.setListener(new HomeScrollAdContainer.HomeScrollAdContainerListener() {
            @Override
            public void onClickScrollItem(HomeScrollAdBean.HomeScrollAdItemBean item) {
                // Taps are dropped while the banner is not VISIBLE.
                if(topBannerContainer.getVisibility() != View.VISIBLE){
                    return;
                }
                // Opens HelpWebActivity with the item's activityLink and a type value of 1.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY",item.getInfo().activityLink);
                bundle.putInt("KEY_TYPE_ACTIVITY",1);
                openActivity(HelpWebActivity.class,bundle);
            }
        });


        // Added in fragment order, so title 0 labels page 0 and title 1 labels page 1.
        titleList.add("广场");
        titleList.add("推荐");

        // Asks for banner items. The presenter delivers them through this view, ending in
        // refreshScrollAd.
        mPresenter.fetchScrollAd();
    }

    private void initFragments(){

        //广场
        SquareMainFragment squareMainFragment = SquareMainFragment.newInstance();

        //推荐
        HomeNomalFragment homeRecommendListFgm  = HomeNomalFragment.getInstance("HomeNomalMainFragment");

        mFragments.add(squareMainFragment);
        mFragments.add(homeRecommendListFgm);
    }

    private void initViewPager(){
        mFragAdapter = new HomeMarkFragmentAdapter(getChildFragmentManager(),mFragments);
        // With two pages, a limit of 3 keeps both page fragments alive while they are off-screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragAdapter);
        // Forwards every pager callback to the indicator, so the line and the title sizes follow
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

    private void initMagicIndicator(){
        mMagicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their natural width instead of dividing the strip
        // evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setText(titleList.get(index));
                // Both states share one colour, so only size marks selection: 16 normally and 20
                // when selected.
                titleView.setNormalColor(Color.parseColor("#202020"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setmNormalSize(16);
                titleView.setmSelectedSize(20);
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; the page-change listener then updates the
                        // indicator.
                        mViewPager.setCurrentItem(index);

                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a fixed 8dp-wide line with 2dp rounded corners, raised 4dp from the
                // bottom, instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(ScreenUtils.dip2px(mContext,2));
                indicator.setLineWidth(ScreenUtils.dip2px(mContext,8));
                indicator.setYOffset(UIUtil.dip2px(context,4));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Runs after setNavigator, so the onPageSelected this triggers highlights tab 1 on first
        // display.
        mViewPager.setCurrentItem(1);
    }

    /**
     * 取消推荐页的视频请求
     */
    public void cancelVideoRequest(){

        // Forwards to page 1 whichever page is currently showing.
        if(mFragments != null && mFragments.size() > 0){
            HomeNomalFragment homeNomalMainFragment = (HomeNomalFragment) mFragments.get(1);
            homeNomalMainFragment.cancelVideoRequest();
        }
    }

    /**
     * 恢复视频可以播放
     */
    public void onStartVideo() {
        // Resumes video only while page 1 is current, whereas onStopVideo and cancelVideoRequest
        // act on any page.
        if(mFragments != null && mFragments.size() > 0 && mViewPager.getCurrentItem() == 1){
            HomeNomalFragment homeNomalMainFragment = (HomeNomalFragment) mFragments.get(1);
            homeNomalMainFragment.onStartVideo();
        }
    }

    /**
     * 停止视频播放
     */
    public void onStopVideo() {
        // Stops video on page 1 regardless of the current page.
        if(mFragments != null && mFragments.size() > 0 ){
            HomeNomalFragment homeNomalMainFragment = (HomeNomalFragment) mFragments.get(1);
            homeNomalMainFragment.onStopVideo();
        }
    }


    public void refreshGray(ActionStatusEvent actionStatusEvent) {
        // Passes the event unchanged to the page 1 fragment.
        if(mFragments != null && mFragments.size() > 0 ){
            HomeNomalFragment homeNomalMainFragment = (HomeNomalFragment) mFragments.get(1);
            homeNomalMainFragment.refreshGray(actionStatusEvent);
        }
    }

    @Override
    public void refreshScrollAd(List<HomeScrollAdBean.HomeScrollAdItemBean> data) {
        // Made visible before the items are set, so the banner's click listener stops ignoring
        // taps once data is present.
        topBannerContainer.setVisibility(View.VISIBLE);
        topBannerContainer.setItems(data);
    }

    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event){
        // Only type 0 acts. Current item 0 refreshes the SquareMainFragment through
        // refreshListByTab, and any other index calls refreshList on the fragment at index 1.
        if (event.getType() == 0) {
            if(mViewPager != null){
                // An empty fragment list means the pages were never built, so there is nothing to
                // refresh.
                if (mFragments == null || mFragments.size() <= 0) {
                    return;
                }
                if(mViewPager.getCurrentItem() == 0){
                    SquareMainFragment squareMainFragment = (SquareMainFragment) mFragments.get(0);
                    squareMainFragment.refreshListByTab();
                }else {
                    HomeNomalFragment homeNomalMainFragment = (HomeNomalFragment) mFragments.get(1);
                    homeNomalMainFragment.refreshList();
                }
            }
        }
    }

    @Subscriber(tag = "HomeScrollAdRefreshEvent")
    public void refreshScrollAd(HomeScrollAdRefreshEvent event){
        // A null event is ignored.
        if(event == null){
            return;
        }

        // mViewPager is set in initUI after the presenter's view, so a non-null pager means the
        // view is in place and the banner can be fetched again.
        if(mViewPager != null){
            mPresenter.fetchScrollAd();
        }
    }


}
