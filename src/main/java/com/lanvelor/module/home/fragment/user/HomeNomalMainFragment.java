/*
 * Hosts the home screen: a non-swipeable pager with three child list pages, a tab strip built from
 * titleList, a city selector that appears only on the second tab, a scrolling ad banner and a
 * button that opens a video chat room. Tapping the room button starts a chain of checks: video
 * permission, then overlay-window permission (code 28), then background-launch permission (code
 * 29), then LiveManager.checkAction, then the presenter's create request, and finally
 * addVideoRoomSuccess opens the floating window. Any failing step releases the claimed join mode
 * with reInitJoinType. Results from the system settings screens come back as PermissonEvent on the
 * event bus. Other subscribers keep the connection banner, gray theme, region label and ad banner
 * current.
 */
package com.lanvelor.module.home.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.gray.GrayManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomeChatPagerTitleView;
import com.android.baselibrary.widget.common.NoScrollViewPager;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeNomalFragmentAdapter;
import com.lanvelor.module.home.fragment.girl.HomeMarkListFragment;
import com.lanvelor.module.home.iview.IHomeUserView;
import com.lanvelor.module.home.page.SetCityActivity;
import com.lanvelor.module.home.presenter.HomeUserPresenter;
import com.lanvelor.module.home.weight.HomeScrollAdContainer;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.widget.ConnectStateView;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeProvinceEvent;
import com.melrivel.common.event.HomeScrollAdRefreshEvent;
import com.melrivel.common.event.LocationStartEvent;
import com.melrivel.match.livemanager.LiveManager;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;

import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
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

/**
 * Serves as the IHomeUserView for HomeUserPresenter. Presenter results arrive through the
 * overridden view callbacks. The list, province, match-room, banner, action and network-error
 * callbacks have empty bodies, so this container ignores those results.
 */
public class HomeNomalMainFragment extends BaseFragment<HomeUserPresenter> implements IHomeUserView {

    public static final String TAG = "HomeNomalMainFragment";
    private NoScrollViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private View homeTopView;
    private ConnectStateView mStateView;
    private HomeNomalFragmentAdapter mFragAdapter;
    /**
     * Holds the three child pages in tab order. Indexes 0..2 must match titleList and the position
     * checks in onPageSelected and onCheckVideo.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private HomeNomalFragment mHomeNomalFragment1;
    private HomeNomalFragment mHomeNomalFragment2;
    private HomeMarkListFragment mHomeNomalFragment3;
    private ImageView addRoomView;
    /**
     * Filled in initUI, which has to run before initMagicIndicator builds the tabs. Its size sets
     * the tab count.
     */
    private List<String> titleList = new ArrayList<>(); // 标题列表
    private LinearLayout home_city;
    private TextView tv_region;
    private HomeScrollAdContainer topBannerContainer;

    /**
     * Set the first time the second tab is selected, so LocationStartEvent is posted only once per
     * fragment instance.
     */
    private boolean isStartLocation = false;
    /**
     * Held weakly so this fragment does not keep a dialog alive. Every use checks get() for null
     * before touching the dialog.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Runs the delayed overlay-permission recheck from alertPermisson. reqeustBackGroundPermission
     * clears its queue so that recheck cannot start the background step a second time.
     */
    private Handler requestHandler = new Handler();

    public static HomeNomalMainFragment newInstance() {
        return new HomeNomalMainFragment();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_user_main;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        // Order matters: initUI fills titleList and finds the views, and initFragments fills
        // mFragments. The pager adapter and the indicator are then built from those lists.
        initUI(rootView);
        initFragments();
        initViewPager();
        initMagicIndicator();
        // 设置首页灰色
        try {
            // Any exception from the gray check or gray layer is swallowed, so the page stays in
            // normal colors instead of aborting setup.
            if (UserStorage.getInstance().isAppGrayTime()) {
                GrayManager.getInstance().setLayerGrayType(mRootView, true);
            }
        }catch (Exception e){

        }

        // Both presenter requests are sent once per view setup. The scroll ad result comes back
        // through refreshScrollAd(List), and refreshScrollAd(HomeScrollAdRefreshEvent) can fetch
        // it again later.
        mPresenter.fetchRandomAction();
        mPresenter.fetchScrollAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a permission dialog from the video-chat flow is still showing when the page resumes,
        // its content is hidden. The null checks cover a collected reference and a finishing
        // activity.
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && mContext != null && !mContext.isFinishing()){
            mPermissonDialog.get().hiddenContent();
        }
        // Reads the three connection states directly, so the banner is correct when the page
        // becomes visible and does not depend only on the last IMConnectEvent.
        if (mStateView != null) {
            mStateView.setNotificationBarVisibility(
                    RongIMClient.getInstance().getCurrentConnectionStatus(), AgoraLoginManager.getInstance().isRTMLogin(),
                    TencentIMLoginManager.getInstance().isIMLogin());
        }
    }

    private void initUI(View rootView) {
        mStateView = (ConnectStateView) rootView.findViewById(R.id.home_user_state_view);
        homeTopView = rootView.findViewById(R.id.home_user_title_top);
        mMagicIndicator = (MagicIndicator) rootView.findViewById(R.id.home_user_tab_layout);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.home_user_viewpager);
        addRoomView = (ImageView) rootView.findViewById(R.id.video_add_room_view);
        home_city = rootView.findViewById(R.id.home_city);
        tv_region = rootView.findViewById(R.id.tv_region);

        topBannerContainer = rootView.findViewById(R.id.v_home_top_banner);
        // A banner tap opens the item's activity link in HelpWebActivity, with type 1 passed
        // alongside the link.
        topBannerContainer.setListener(new HomeScrollAdContainer.HomeScrollAdContainerListener() {

            @Override
            public void onClickScrollItem(HomeScrollAdBean.HomeScrollAdItemBean entity) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", entity.getInfo().activityLink);
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                openActivity(HelpWebActivity.class, bundle);
            }
        });

        titleList.add("活跃");
        titleList.add("同城");
        titleList.add("视频聊");
        // Normal users never see the create-room button. onPageSelected keeps it hidden for them
        // when they leave the city tab as well.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            addRoomView.setVisibility(View.GONE);
        }
        addRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Taps are ignored while a single video session is open or its proxy is not
                // closed. The 800 ms double-click guard then drops repeated taps on the same view.
                if (!CallCheckUtil.isOpenSinglePro() && SingleAnchorVideoProxy.getInstance().isCloseed()) {
                    if (AppCommon.isFastDoubleNewClick(view.getId(), 800L)) return;
                    // Only MARK_USER accounts whose girl status is true get past this point. Every
                    // other user type, and an unverified mark, gets the same verification toast
                    // and the flow stops.
                    if(UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        if (!UserStorage.getInstance().getGirlStatus()) {
                            ToastUtil.showToast("请先实名认证");
                            return;
                        }
                        AsyncBaseLogs.makeLog(getClass(), "点击视频聊");
                        // Refuses to start when another join mode is active or a call session
                        // exists, so two call modes are never entered at once. The current mode is
                        // logged.
                        if (CallSwitchModeUtils.getInstance().joinVideoProModeExistOtherMode() ||
                                CallCheckUtil.hasCallSession()) {
                            AsyncBaseLogs.makeLog(getClass(), "视频聊有其他模式存在", "mode:" + CallSwitchModeUtils.getInstance().getJoinModeType());
                            return;
                        }
                        // The join mode is claimed before any permission is asked. Each later
                        // failure branch calls reInitJoinType to release it.
                        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_PRO_MODEL);
                        // Video permission check with request code 24. A direct grant moves to the
                        // overlay step. If a dialog has to be shown, it is kept in
                        // mPermissonDialog for onResume and onRequestMatchPermissionsSuccess, and
                        // the join mode is released meanwhile.
                        CallPermissonManager.checkVideoPermissonByFragment(HomeNomalMainFragment.this, 24, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                requestAlertWindowPermission();
                            }

                            @Override
                            public void showDialog(PermissonDialog permissonDialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                            }
                        });
                    }else {
                        ToastUtil.showToast("请先实名认证");
                    }
                }else{
                    AsyncBaseLogs.makeLog(getClass(), "已经开启视频聊,不能点击");
                }
            }
        });

        home_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current region label as the "province" extra. The label can hold a
                // city name, because refreshProvince shows the city whenever it is non-empty.
                Intent intent = new Intent(getActivity(), SetCityActivity.class);
                intent.putExtra("province",tv_region.getText().toString());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initFragments() {
        mHomeNomalFragment1 = HomeNomalFragment.getInstance("HomeNomalFragment1");
        mHomeNomalFragment2 = HomeNomalFragment.getInstance("HomeNomalFragment2");
        mHomeNomalFragment3 = new HomeMarkListFragment();
        mFragments.add(mHomeNomalFragment1);
        mFragments.add(mHomeNomalFragment2);
        mFragments.add(mHomeNomalFragment3);
    }

    private void initViewPager() {
        // Swiping is disabled, so pages change only through a tab click calling setCurrentItem.
        mViewPager.setScroll(false);
        mFragAdapter = new HomeNomalFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragAdapter);
        // Forwards all three pager callbacks to the indicator. This is the only link between pager
        // and tab strip here, so the highlight would stop following the page without it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the city tab: it shows the city selector and hides the room
                // button. Any other position hides the selector and restores the button for every
                // user type except NOMAL_USER.
                if (position == 1) {
                    home_city.setVisibility(View.VISIBLE);
                    addRoomView.setVisibility(View.GONE);
                    MobclickAgent.onEvent(mContext, "home_tab_girl_city_click");
                    // The first visit to the city tab posts LocationStartEvent and sets the flag.
                    // Later visits post nothing.
                    if (!isStartLocation) {
                        EventBusUtil.postEventByEventBus(new LocationStartEvent(), "LocationStartEvent");
                        isStartLocation = true;
                    }
                }else{
                    home_city.setVisibility(View.GONE);
                    if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
                        addRoomView.setVisibility(View.VISIBLE);
                    }
                }
                mMagicIndicator.onPageSelected(position);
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
        // With adjust mode off, each tab keeps its own width plus 10dp side padding instead of the
        // strip being split evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeChatPagerTitleView simplePagerTitleView = new HomeChatPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setPadding(
                        ScreenUtils.dip2px(mContext, 10), 0, ScreenUtils.dip2px(mContext, 10), 0);
                // Normal and selected colors and sizes are identical, so the text does not mark
                // which tab is selected.
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                simplePagerTitleView.setmNormalSize(14);
                simplePagerTitleView.setmSelectedSize(14);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final so each title switches the pager to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 20));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                // The indicator line is drawn fully transparent, so its width and offset have no
                // visible effect.
                indicator.setColors(Color.parseColor("#00000000"));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
    }

    public void refreshListByTab() {
        // 切换为2开始
        HomeListEvent event = new HomeListEvent(mViewPager.getCurrentItem() + 2);
        EventBusUtil.postEventByEventBus(event, "HomeListEvent");
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // 关闭申请框
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !getActivity().isFinishing()){
            mPermissonDialog.get().dismiss();
        }
        requestAlertWindowPermission();
    }

    /**
     * 申请悬浮窗权限
     */
    private void requestAlertWindowPermission() {
        // Request code 28. The same number is handled in alertPermisson, which re-verifies the
        // overlay permission after the settings round trip. A grant here moves straight to the
        // background step.
        CallPermissonManager.checkAlertWindowPermissonByFragment(HomeNomalMainFragment.this, 28, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                reqeustBackGroundPermission();
            }

            @Override
            public void hasNoPermisson() {
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        });
    }

    /**
     * 申请后台弹出
     */
    private void reqeustBackGroundPermission() {
        // Drops any pending delayed recheck, so the background step is not entered twice when both
        // the callback and the event path fire.
        if(requestHandler != null){
            requestHandler.removeCallbacksAndMessages(null);
        }
        // Request code 29 matches the branch in alertPermisson that re-checks background launch. A
        // grant here goes straight to room creation.
        CallPermissonManager.checkBackGroundPermissonByFragment(HomeNomalMainFragment.this, 29, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                requestCreateVideo();
            }

            @Override
            public void hasNoPermisson() {
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        });
    }

    /**
     * 发起视频聊请求
     */
    private void requestCreateVideo() {
        // checkAction runs first, with "DIALOG_LOADING" passed as its extra argument. Only its
        // onCloseActionFinish callback goes on to create the room.
        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
            @Override
            public void onCloseActionFinish() {
                showDialogLoading("正在开启视频聊");
                // While the call engine is still releasing, the create request waits 1500 ms,
                // posted on addRoomView so it runs on the main thread. Otherwise it is sent at
                // once. The loading dialog is shown in both cases.
                if(CallWorkService.getInstance().isDestroy()){
                    AsyncBaseLogs.makeLog(getClass(), "创建视频聊失败，引擎在释放中...");
                    addRoomView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.fetchCreateVideo();
                        }
                    }, 1500);
                } else {
                    showDialogLoading("正在开启视频聊");
                    mPresenter.fetchCreateVideo();
                }
            }
        }, "DIALOG_LOADING");
    }
    
    @Override
    public void onListNetError(String msg, int code) {

    }

    @Override
    public void refreshScrollAd(List<HomeScrollAdBean.HomeScrollAdItemBean> scrollAdBeanList) {
        // Each result makes the banner visible and replaces its items with the new list.
        topBannerContainer.setVisibility(View.VISIBLE);
        topBannerContainer.setItems(scrollAdBeanList);
    }
    
    @Override
    public void refreshListCallBack(List<UserListDataBean> dataBeanList, Boolean isMore, int page, long timeStamp, MatchBannerInfo matchBanner) {

    }

    @Override
    public void onUpdateAction() {
    }

    @Override
    public void refreshProvinceCallBack(String province, String city) {

    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String msg, boolean isSuccess) {

    }

    @Override
    public void refreshBanner(MatchBannerListBean matchBannerListBean) {

    }

    @Subscriber(tag = "PermissonEvent")
    void alertPermisson(final PermissonEvent event){
        // Mode 28 follows the overlay settings screen. After an 800 ms wait on requestHandler, the
        // permission is re-checked: a grant advances to the background step, and a denial shows a
        // failure toast and releases the join mode.
        if(event.getMode() == 28){
            AsyncBaseLogs.makeELog("悬浮窗设置通知");
            // 跳转结果返回 根据返回结果参入下一层级
            requestHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtils.checkAlertWindowPermission(getActivity())) {
                        reqeustBackGroundPermission();
                    } else {
                        ToastUtil.showToast("悬浮窗权限申请失败");
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }
                }
            }, 800);
        }else if(event.getMode() == 29){
            // Mode 29 is checked immediately, with no delay. A grant goes straight to
            // requestCreateVideo, and a denial shows a toast and releases the join mode.
            if (PermissionUtils.hasBackgroundStartPermissionInMIUI(getActivity())) {
                requestCreateVideo();
            }else{
                ToastUtil.showToast("后台弹出界面权限申请失败");
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        }
    }

    @Subscriber(tag = "IMConnectEvent")
    private void onRefreshImState(IMConnectEvent imConnectEvent) {
        // A null connection status in the event falls back to the client's live status. The third
        // flag is always read directly rather than taken from the event.
        if (imConnectEvent != null && mStateView != null) {
            if (imConnectEvent.getConnectionStatus() != null) {
                mStateView.setNotificationBarVisibility(imConnectEvent.getConnectionStatus(), imConnectEvent.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
            } else {
                mStateView.setNotificationBarVisibility(RongIMClient.getInstance().getCurrentConnectionStatus(), imConnectEvent.isAgoraLogin(), TencentIMLoginManager.getInstance().isIMLogin());
            }
        }
    }

    @Override
    public void addVideoRoomSuccess(final WaitVideoBean bean) {
        // Mirrors requestCreateVideo: while the engine is releasing, the tip dialog, price
        // recording and floating-window start are delayed 1500 ms, and otherwise they run at once.
        // The price is stored before the window is opened.
        if(CallWorkService.getInstance().isDestroy()){
            AsyncBaseLogs.makeLog(getClass(), "创建视频聊请求成功，引擎在释放中，延时开启画面");
            addRoomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCommon.showVideoChatTipDialog(getActivity());
                    // 记录价格信息
                    SingleAnchorVideoProxy.getInstance().setPrice(bean.getData().getPrice());
                    SingleVideoProEntrance.getInstance().startVideoProByFloatBox(getActivity(), bean.getData().getWait_room_channel_name(), true, false);
                }
            }, 1500);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "创建视频聊请求成功，启动小窗口");
            AppCommon.showVideoChatTipDialog(getActivity());
            // 记录价格信息
            SingleAnchorVideoProxy.getInstance().setPrice(bean.getData().getPrice());
            SingleVideoProEntrance.getInstance().startVideoProByFloatBox(getActivity(), bean.getData().getWait_room_channel_name(), true, false);
        }

    }

    /**
     * Guards against the presenter not existing yet when a caller cancels early.
     */
    public void cancelVideoRequest() {
        if(mPresenter != null) {
            mPresenter.cancelVideoRequest();
        }
    }


    public void onCheckVideo(boolean isVideoCheck){

        // Acts only when the first tab is showing. It casts index 0 to HomeNomalFragment, which
        // initFragments always places there.
        if (mFragments !=null && mFragments.size()>0 && mViewPager.getCurrentItem()==0) {
            if (isVideoCheck) {
                ((HomeNomalFragment) mFragments.get(0)).onStartVideo();
            } else {
                ((HomeNomalFragment) mFragments.get(0)).onStopVideo();
            }
        }

    }

    @Subscriber(tag = "ActionStatusEvent")
    void refreshGray(ActionStatusEvent actionStatusEvent){
        // Saves the gray flag in UserStorage so initUiAndListener applies it on the next setup.
        // The layer is toggled only when GrayManager's current state differs, and exceptions leave
        // the colors unchanged.
        if(ActionManager.getInstance().getGrayAction()) {
            // 设置首页灰色
            UserStorage.getInstance().setAppGrayTime(true);
            if(!GrayManager.getInstance().isGray()) {
                try {
                    GrayManager.getInstance().setLayerGrayType(mRootView, true);
                }catch (Exception e){

                }
            }
        }else{
            // 取消首页灰色
            UserStorage.getInstance().setAppGrayTime(false);
            if(GrayManager.getInstance().isGray()) {
                try {
                    GrayManager.getInstance().clearLayerGrayType(mRootView,true);
                }catch (Exception e){

                }
            }

        }
    }

    @Subscriber(tag = "HomeProvinceEvent")
    void refreshProvince(HomeProvinceEvent event){
        // A non-empty city wins. Otherwise the label falls back to the province.
        if (!TextUtils.isEmpty(event.getCity())) {
            tv_region.setText(event.getCity());
        }else{
            tv_region.setText(event.getProvince());
        }

    }

    /**
     * 当前页与事件类型一致时刷新滚动广告
     */
    @Subscriber(tag = "HomeScrollAdRefreshEvent")
    public void refreshScrollAd(HomeScrollAdRefreshEvent event){
        // The event type is compared directly with the page index 0..2, unlike HomeListEvent,
        // which uses index plus 2. For example, type 1 refetches only while the city tab is
        // showing.
        if (event!=null && mViewPager!=null && event.getType() == mViewPager.getCurrentItem()) {
            mPresenter.fetchScrollAd();
        }
    }
}
