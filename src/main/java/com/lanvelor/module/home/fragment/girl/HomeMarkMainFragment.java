package com.lanvelor.module.home.fragment.girl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomeChatPagerTitleView;
import com.android.baselibrary.widget.common.NoScrollViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeMarkFragmentAdapter;
import com.lanvelor.module.home.iview.IHomeGirlView;
import com.lanvelor.module.home.presenter.HomeGirlPresenter;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.ActionManager;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.common.entity.home.AppAction;
import com.melrivel.common.entity.home.HomeMainBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.HomeActionRefreshEvent;
import com.melrivel.common.event.HomeListEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The "推荐" page of a normal user's home: three tabs, 活跃 (HomeMarkActiveFragment), 同城
 * (HomeMarkCityFragment) and 视频聊 (HomeMarkListFragment), and the random video call of the
 * main screen's floating button. A user's app loads the home's switches here at its start (a girl's
 * MainActivity loads them).
 */
public class HomeMarkMainFragment extends BaseFragment<HomeGirlPresenter> implements IHomeGirlView {

    private static final int TAB_ACTIVE = 0;
    private static final int TAB_VIDEO = 2;

    private NoScrollViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();
    private HomeMarkActiveFragment mActiveFragment;
    private HomeRandomBean mHomeRandomBean;

    public static HomeMarkMainFragment newInstance() {
        return new HomeMarkMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_mark_main;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        mMagicIndicator = rootView.findViewById(R.id.home_mark_main_tab_layout);
        mViewPager = rootView.findViewById(R.id.home_mark_main_viewpager);
        titleList.add("活跃");
        titleList.add("同城");
        titleList.add("视频聊");
        mActiveFragment = new HomeMarkActiveFragment();
        mFragments.add(mActiveFragment);
        mFragments.add(new HomeMarkCityFragment());
        mFragments.add(new HomeMarkListFragment());
        mViewPager.setScroll(false);
        mViewPager.setAdapter(new HomeMarkFragmentAdapter(getChildFragmentManager(), mFragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                onCheckVideo(position == TAB_ACTIVE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        initMagicIndicator();
        mPresenter.setContext(getActivity());
        mPresenter.fetchRandomView();
        fetchSwitches();
    }

    /** The home's switches (AppAction), kept by ActionManager; the lists redraw with them. */
    private void fetchSwitches() {
        try {
            mPresenter.requestDateNoLog(NetService.getInstance().getHomeMainAction(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    AppAction action = ((HomeMainBean) obj).getData();
                    if (action != null) {
                        ActionManager.getInstance().saveActionData(action);
                        EventBusUtil.postEventByEventBus(new HomeActionRefreshEvent(), "HomeActionRefreshEvent");
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeChatPagerTitleView titleView = new HomeChatPagerTitleView(context);
                titleView.setText(titleList.get(index));
                titleView.setPadding(ScreenUtils.dip2px(context, 10), 0, ScreenUtils.dip2px(context, 10), 0);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setmNormalSize(14);
                titleView.setmSelectedSize(14);
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(ScreenUtils.dip2px(context, 20));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private boolean isActiveShowing() {
        return mViewPager != null && mViewPager.getCurrentItem() == TAB_ACTIVE && mActiveFragment != null;
    }

    /** Back on screen: the active list polls its exposures again. */
    public void onForeGround() {
        if (isActiveShowing()) {
            mActiveFragment.onResumeReport();
        }
    }

    public void reportList() {
        if (mActiveFragment != null) {
            mActiveFragment.reportList();
        }
    }

    public void reportMatch() {
        if (mActiveFragment != null) {
            mActiveFragment.reportMatch();
        }
    }

    /** The room video above the active list plays only while that tab shows. */
    public void onCheckVideo(boolean isCheck) {
        if (mActiveFragment == null) {
            return;
        }
        if (isCheck && isActiveShowing()) {
            mActiveFragment.onStartVideo();
        } else {
            mActiveFragment.onStopVideo();
        }
    }

    /** Route duochat://tab/1v1_list: the video-chat tab. */
    public void pushTo1V1List() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(TAB_VIDEO);
        }
    }

    /** Tab bar tapped again: the list on show reloads (HomeListEvent 0 active, 1 city). */
    public void refreshListByTab() {
        if (mViewPager != null) {
            EventBusUtil.postEventByEventBus(new HomeListEvent(mViewPager.getCurrentItem()), "HomeListEvent");
        }
    }

    /** The floating random button: a random video call, unless a call is already on. */
    public void startRandom() {
        mPresenter.startCallPhone(1);
    }

    @Override
    public void gotoRandomCallBack(int type) {
        int price = mHomeRandomBean != null ? mHomeRandomBean.getData().getVideo() : 0;
        int isFree = mHomeRandomBean != null && mHomeRandomBean.getData().getFreemin() > 0 ? 1 : 0;
        SingleCallEntrance.getInstance().callRandom(getContext(), type, price, isFree, null);
    }

    @Override
    public void refreshRandomCallBack(HomeRandomBean homeRandomBean) {
        mHomeRandomBean = homeRandomBean;
    }

    @Override
    public void refreshListCallBack(List<UserListDataBean> dataList, Boolean isLoadMore, int totalPage, long pageSize, MatchBannerInfo matchBean) {
    }

    @Override
    public void onListFail(String message, int state) {
    }

    @Override
    public void onListNetError(String message, int state) {
    }

    @Override
    public void refreshProvinceCallBack(String province, String provinceName) {
    }

    @Override
    public void refreshBanner(MatchBannerListBean matchBannerListBean) {
    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String matchId, boolean isAdd) {
    }
}
