/*
 * Builds a two-page home screen: a ViewPager holding a SquareMainFragment page and a
 * HomeNomalMainFragment page, with a MagicIndicator tab strip kept in step with it.
 * initUiAndListener runs four setup steps in a fixed order: views and titles, page fragments, the
 * pager adapter, and finally the tab strip, which ends by selecting page 1. titleList and
 * mFragments share indexes, so index 0 is the SquareMainFragment page and index 1 the
 * HomeNomalMainFragment page. The public video methods and the HomeTabEvent subscriber reach the
 * child fragments through those fixed positions.
 */
package com.lanvelor.module.home.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

public class HomeChatGirlMainFragment extends BaseFragment{

    public static final String TAG = "HomeChatGirlMainFragment";



    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Page fragments in pager order. Index 0 must stay a SquareMainFragment and index 1 a
     * HomeNomalMainFragment, because later methods cast by position.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, one for each mFragments entry at the same index; the tab adapter's getCount
     * returns this list's size.
     */
    private final List<String> titleList = new ArrayList<>();

    private View titleTopView;

    private HomeMarkFragmentAdapter mFragAdapter;

    public HomeChatGirlMainFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_chat_girl_main;
    }

    public static HomeChatGirlMainFragment newInstance() {
        return new HomeChatGirlMainFragment();
    }

    @Override
    public void initUiAndListener(View rootView) {
        // The order matters: titles are filled in initUI, the adapter needs the filled fragment
        // list, and initMagicIndicator's final setCurrentItem relies on the page listener added in
        // initViewPager.
        initUI(rootView);
        initFragments();
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so the @Subscriber method refreshList below can receive HomeTabEvent posts.
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initUI(View rootView){

        mMagicIndicator = rootView.findViewById(R.id.home_mark_tab_layout);
        mViewPager = rootView.findViewById(R.id.home_mark_viewpager);

        titleTopView = rootView.findViewById(R.id.home_mark_title_top);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleTopView.getLayoutParams();

        // On API 19 and above, the spacer view above the tabs is resized to the status bar height;
        // on older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {

            llp.height = DeviceUtils.getStatusBarHeight(getActivity());
            titleTopView.setLayoutParams(llp);
        }

        // Added in the same order as the fragments, so title 0 labels page 0 and title 1 labels
        // page 1.
        titleList.add("广场");
        titleList.add("推荐");
    }

    private void initFragments(){

        //广场
        SquareMainFragment squareMainFragment = SquareMainFragment.newInstance();
        //推荐
        HomeNomalMainFragment homeRecommendListFgm  = HomeNomalMainFragment.newInstance();

        mFragments.add(squareMainFragment);
        mFragments.add(homeRecommendListFgm);
    }

    private void initViewPager(){
        mFragAdapter = new HomeMarkFragmentAdapter(getChildFragmentManager(),mFragments);
        // With only two pages, a limit of 3 keeps both page fragments alive while they are
        // off-screen.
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
        // With adjust mode off, titles keep their own width instead of splitting the strip's width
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
                // Normal and selected colours are the same, so the selected tab is marked only by
                // size: its title grows from 16 to 20 and shrinks back to 16 when it loses
                // selection.
                titleView.setNormalColor(Color.parseColor("#202020"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setmNormalSize(16);
                titleView.setmSelectedSize(20);
                // Starts at the normal size of 16, so titles that are not selected are drawn
                // correctly before any page event arrives.
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Only moves the pager; the page-change listener then passes
                            // onPageSelected to the indicator.
                            mViewPager.setCurrentItem(index);

                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed width set below (8dp, corners rounded by
                // 2dp, raised 4dp from the bottom) rather than sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(ScreenUtils.dip2px(mContext,2));
                indicator.setLineWidth(ScreenUtils.dip2px(mContext,8));
                indicator.setYOffset(UIUtil.dip2px(context,4));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Runs after setNavigator, so the onPageSelected this triggers through the pager listener
        // highlights tab 1 on first display.
        mViewPager.setCurrentItem(1);
    }

    /**
     * 取消推荐页的视频请求
     */
    public void cancelVideoRequest(){

        // Forwards to page 1 whichever page is currently showing.
        if(mFragments != null && mFragments.size() > 0){
            HomeNomalMainFragment homeNomalMainFragment = (HomeNomalMainFragment) mFragments.get(1);
            homeNomalMainFragment.cancelVideoRequest();
        }
    }

    /**
     * 当前在推荐页时检查视频
     */
    public void onCheckVideo(boolean isAutoChangePage) {
        // Forwards only while page 1 is the current page; isAutoChangePage is passed through
        // unchanged.
        if(mFragments != null && mFragments.size() > 0 && mViewPager.getCurrentItem() == 1){
            HomeNomalMainFragment homeNomalMainFragment = (HomeNomalMainFragment) mFragments.get(1);
            homeNomalMainFragment.onCheckVideo(isAutoChangePage);
        }
    }


    /**
     * Only events of type 0 do anything. They refresh the page that is showing: with current item
     * 0 the SquareMainFragment refreshes, and any other index refreshes the fragment at index 1.
     */
    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event){
        if (event.getType() == 0) {
            // mViewPager is assigned in initUI, so an event that arrives before view setup is
            // ignored.
            if(mViewPager != null){
                if (mFragments == null || mFragments.size() <= 0) {
                    return;
                }
                if(mViewPager.getCurrentItem() == 0){
                    SquareMainFragment squareMainFragment = (SquareMainFragment) mFragments.get(0);
                    squareMainFragment.refreshListByTab();
                }else {
                    HomeNomalMainFragment homeNomalMainFragment = (HomeNomalMainFragment) mFragments.get(1);
                    homeNomalMainFragment.refreshListByTab();
                }
            }
        }
    }



}
