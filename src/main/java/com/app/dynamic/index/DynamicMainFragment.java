/*
 * Runs the dynamic feed screen: three pages (hot, latest, follow) in a ViewPager steered by a
 * MagicIndicator tab strip, with overlays for a short-video feed, a recommended-room badge, a
 * publish-progress banner and a daily sign-in dialog. Setup in initUiAndListener binds the views,
 * builds the pager and tabs, registers a DynamicSendListener with DynamicSendManager, and asks the
 * presenter for the notification count and, when the action is on, the sign-in info. The presenter
 * answers through the IDynamicMainView callbacks. The videoFragment field marks whether the video
 * overlay exists: setPangleVideoView attaches it, onDestroyVideoFragment removes it, and the
 * lifecycle overrides pass events to it only while it is non-null. Event-bus subscribers refresh
 * the badge, refresh the visible page and reset the publish banner.
 */
package com.app.dynamic.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.DynamicFocusFragment;
import com.app.dynamic.DynamicFragment;
import com.app.dynamic.DynamicHotFragment;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicMainAdapter;
import com.app.dynamic.event.DynamicCreateSendEvent;
import com.app.dynamic.event.DynamicUpdateMsgEvent;
import com.app.dynamic.iview.IDynamicBackView;
import com.app.dynamic.iview.IDynamicMainView;
import com.app.dynamic.iview.IDynamicVideoListener;
import com.app.dynamic.manager.DynamicSendManager;
import com.app.dynamic.manager.imp.DynamicSendListener;
import com.app.dynamic.page.DynamicMsgActivity;
import com.app.dynamic.presenter.DynamicMainPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.sign.bean.SignDataBean;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
import com.garsatix.uikit.sign.dialog.TaskSignResultDialog;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.AdMatchRecommendDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.HomeTabEvent;
import com.melrivel.common.event.UpdateUserBalanceEvent;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.pangle.imp.TTVideoListener;
import com.melrivel.pangle.kuaishou.KSManagerHolder;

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
import com.melrivel.common.entity.ad.AdEventType;
import com.melrivel.common.entity.ad.AdEventAction;

/**
 * Description: 动态首页
 */
public class DynamicMainFragment extends BaseFragment<DynamicMainPresenter> implements IDynamicMainView, View.OnClickListener {
    public static final String TAG = "DynamicMainFragment";
    //标题
    private View titleTopView;
    /**
     * Tab strip that is not bound to the pager directly; initViewPager forwards every pager
     * scroll, selection and state change to it by hand.
     */
    private MagicIndicator tabView;
    private ImageView iv_back;
    private ImageView rightView;
    /**
     * Page indices are fixed by the order in initViewPager: 0 hot, 1 latest, 2 follow. The
     * room-join, tab-refresh and publish-success branches all choose a page by this index.
     */
    private ViewPager pagerView;
    private ImageView publishBtn;
    //视频容器
    private FrameLayout videoView;
    //视频关闭按钮
    private ImageView closeVideo;
    //视频房间动画控件
    private HomeMarkAnimationView roomAnimationView;
    //视频房间
    private RelativeLayout roomView;
    /**
     * Avatar of the recommended room's host, loaded in onAdRoomRecommend with a placeholder image
     * for both loading and error.
     */
    private ImageView masterHead;

    /**
     * Publish-progress banner: sendListener.onStart shows it, resetSendStatus hides it, and a
     * click on it reopens the send page only when the send status is 2.
     */
    private RelativeLayout sendView;
    private ProgressBar sendProgress;
    private TextView sendTipView;
    private ImageView sendImg;
    //TAB适配器
    private DynamicMainAdapter adapter;
    //发布类型选择框
    private ActionSheet mActionSheet;
    //回调
    private IDynamicBackView iDynamicBackView;
    /**
     * Last value put on the bar by updateFileProgress, offset included. The skip check may run on
     * a different thread from the main-looper Runnable that writes it, so the field is volatile.
     * resetSendStatus puts it back to 0.
     */
    private volatile int lastProgress = 0;

    //是否签到
    private boolean isSign = false;
    //今日签到项的位置
    private int todayIndex = -1;
    //签到列表
    private List<SignDataBean> signList = new ArrayList<>();
    /**
     * Room shown by the badge. It is null whenever the badge is hidden, and a badge click does
     * nothing while it is null.
     */
    private AdRoomBean currentRoom;
    /**
     * True while the video feed is on an ad page. onAdRoomRecommend checks it so that a room
     * answer arriving after the feed moved to an ad still leaves the badge hidden.
     */
    private boolean currentIsAd;

    /**
     * Callback for the back button; if none is set, the back click does nothing.
     */
    public void setIDynamicBackView(IDynamicBackView dynamicBackView) {
        this.iDynamicBackView = dynamicBackView;
    }

    public static DynamicMainFragment newInstance() {
        return new DynamicMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_main_dynamic;
    }

    /**
     * Left empty; all setup runs in the overload that also gets the saved state.
     */
    @Override
    public void initUiAndListener(View view) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The base toolbar is hidden because this screen draws its own title row from the layout.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view, Bundle savedInstanceState) {
        // The base setup runs first, then the presenter gets this view, before any of the fetch
        // calls below reach it.
        super.initUiAndListener(view, savedInstanceState);
        mPresenter.setIView(this);
        titleTopView = view.findViewById(R.id.dynamic_title_top);
        tabView = view.findViewById(R.id.dynamic_tab_layout);
        rightView = view.findViewById(R.id.dynamic_right_image_view);
        pagerView = view.findViewById(R.id.dynamic_pager);
        publishBtn = view.findViewById(R.id.ll_publish);
        videoView = view.findViewById(R.id.video_view);
        closeVideo = view.findViewById(R.id.close_video);
        roomAnimationView = view.findViewById(R.id.room_animation_view);
        roomView = view.findViewById(R.id.rl_room_view);
        masterHead = view.findViewById(R.id.room_master_head);

        sendView = view.findViewById(R.id.rl_send_view);
        sendProgress = view.findViewById(R.id.send_progress);
        sendTipView = view.findViewById(R.id.tv_send_tip);
        sendImg = view.findViewById(R.id.iv_send_img);
        iv_back = view.findViewById(R.id.iv_back);
        // Order matters: initViewPager fills titleList and sets the adapter, and
        // initMagicIndicator then reads titleList and calls pagerView.setCurrentItem, so the two
        // can't be swapped.
        initActionSheet();
        initViewPager(savedInstanceState);
        initMagicIndicator();
        // The listener registered here is removed in onDestroy, which is why it is kept in a
        // field.
        addSendManager();
        rightView.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        closeVideo.setOnClickListener(this);
        roomView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        //获取通知信息
        mPresenter.fetchNotifyNum();

        //如果动态签到入口关闭,则不获取用户签到信息
        if (ActionManager.getInstance().getDynamicSignAction()) {
            //获取用户签到信息
            mPresenter.getSignInfo();
        }

        // Only an error-level log entry marking that the screen was created.
        AsyncBaseLogs.makeELog(getClass(), "DynamicMain create");

        // After a restore, the parent FragmentManager can still hold the video fragment under the
        // tag "ksFragment", the same tag setPangleVideoView uses. It is put back into
        // videoFragment and torn down at once, so a restored screen starts with the overlay
        // closed.
        if (savedInstanceState != null) {
            Fragment findFragment = getFragmentManager().findFragmentByTag("ksFragment");
            if (findFragment != null) {
                videoFragment = findFragment;
                onDestroyVideoFragment();
            }
        }
    }

    /**
     * Builds a two-item sheet: index 0 for an image-and-text post, index 1 for a video post. A
     * pick first dismisses the sheet, then is blocked while UserStorage reports send status 0 (a
     * post still going out), and otherwise opens the send page.
     */
    private void initActionSheet() {
        List<ActionSheetBean> types = new ArrayList<ActionSheetBean>();
        ActionSheetBean imgBean = new ActionSheetBean(0, "图文动态");
        ActionSheetBean videoBean = new ActionSheetBean(1, "视频动态");
        types.add(imgBean);
        types.add(videoBean);
        mActionSheet = new ActionSheet(getContext());
        mActionSheet.addItems(types);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                //隐藏
                mActionSheet.dismiss();

                if (UserStorage.getInstance().getDynamicSendStatus() == 0) {
                    ToastUtil.showToast("动态发布中，请稍后");
                    return;
                }

                // Index 0 opens the send route with type 1; any other index opens it with type 2.
                if (bean.getIndex() == 0) {
                    //图文动态
                    RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=1&enter_type=1");
                } else {
                    //视频动态
                    RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=2&enter_type=1");
                }
            }
        });
    }

    /**
     * Sizes the status-bar spacer, fills the tab titles, reuses or creates the three page
     * fragments, wires their callbacks, and sets the adapter and the page-change forwarding.
     */
    private void initViewPager(Bundle savedInstanceState) {
        //沉浸式状态栏设置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleTopView.getLayoutParams();
        RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) closeVideo.getLayoutParams();
        // On API 19 and up the spacer takes the status-bar height and the close button sits 4dp
        // below it. Example: a 72px status bar with dip2px giving 12px for 4dp makes topMargin
        // 84px.
        if (Build.VERSION.SDK_INT >= 19) {
            params.height = DeviceUtils.getStatusBarHeight(getActivity());
            paramss.topMargin = DeviceUtils.getStatusBarHeight(getActivity()) + ScreenUtils.dip2px(getActivity(), 4.0F);
        }

        // Title order has to match the order in which fragments are added below, because the tab
        // index is used as the page index.
        titleList.add("热门");
        titleList.add("最新");
        titleList.add("关注");

        // After recreation the child FragmentManager still holds the restored pages, so they are
        // picked out by type and reused. Their callbacks live only in memory and are set again
        // here.
        if (savedInstanceState != null) {
            //重新吧缓存的Fragment传入
            List<Fragment> mFragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < mFragments.size(); i++) {
                AsyncBaseLogs.makeELog(getClass(), "find Fragment:" + mFragments.get(i).toString());
                if (mFragments.get(i) instanceof DynamicHotFragment) {
                    mHotFragment = (DynamicHotFragment) mFragments.get(i);
                }
                if (mFragments.get(i) instanceof DynamicFragment) {
                    mDynamicFragment = (DynamicFragment) mFragments.get(i);
                }
                if (mFragments.get(i) instanceof DynamicFocusFragment) {
                    focusDynamicFragment = (DynamicFocusFragment) mFragments.get(i);
                }
            }

            // Without a restored latest page, initFragment builds a new follow page, which takes
            // the place of any follow page found in the loop above.
            if (mDynamicFragment != null) {
                mDynamicFragment.setDynamicVideoListener(new IDynamicVideoListener() {
                    @Override
                    public void clickPangleVideo() {
                        setPangleVideoView();
                    }
                });
            } else {
                initFragment();
            }

            if (mHotFragment != null) {
                mHotFragment.setDynamicVideoListener(new IDynamicVideoListener() {
                    @Override
                    public void clickPangleVideo() {
                        setPangleVideoView();
                    }
                });
            }

            if (focusDynamicFragment != null) {
                focusDynamicFragment.setOnTabChangeListener(new DynamicFocusFragment.OnTabChangeListener() {
                    @Override
                    public void onChangeTabClick() {
                        //切换到首页
                        if (pagerView != null) {
                            pagerView.setCurrentItem(0);
                        }
                    }
                });
                focusDynamicFragment.setDynamicVideoListener(new IDynamicVideoListener() {
                    @Override
                    public void clickPangleVideo() {
                        setPangleVideoView();
                    }
                });
            }

        } else {
            // Fresh start: only the follow page is built here; the hot and latest pages are built
            // just below.
            initFragment();
        }

        // The hot and list pages are created here when the restore branch above found none. The
        // focus page is whichever one the branch above left.
        if (mHotFragment == null) {
            mHotFragment = DynamicHotFragment.newInstance();
        }
        // The video callback is set here for both new and restored hot pages.
        mHotFragment.setDynamicVideoListener(new IDynamicVideoListener() {
            @Override
            public void clickPangleVideo() {
                setPangleVideoView();
            }
        });
        fragments.add(mHotFragment);

        if (mDynamicFragment == null) {
            mDynamicFragment = DynamicFragment.newInstance();
        }
        mDynamicFragment.setDynamicVideoListener(new IDynamicVideoListener() {
            @Override
            public void clickPangleVideo() {
                setPangleVideoView();
            }
        });
        fragments.add(mDynamicFragment);
        // Adding in this order gives indices 0 hot, 1 latest, 2 follow.
        fragments.add(focusDynamicFragment);
        adapter = new DynamicMainAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps every page alive whichever one is selected.
        pagerView.setOffscreenPageLimit(2);
        pagerView.setAdapter(adapter);
        // Keeps the tab strip in step with swipes, since the strip has no direct link to the
        // pager.
        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabView.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                tabView.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabView.onPageScrollStateChanged(i);
            }
        });
    }

    /**
     * Creates the follow page. Its tab-change callback jumps the pager to page 0, and its video
     * callback opens the video overlay.
     */
    private void initFragment() {
        focusDynamicFragment = DynamicFocusFragment.newInstance();
        focusDynamicFragment.setOnTabChangeListener(new DynamicFocusFragment.OnTabChangeListener() {
            @Override
            public void onChangeTabClick() {
                //切换到首页
                if (pagerView != null) {
                    pagerView.setCurrentItem(0);
                }
            }
        });
        focusDynamicFragment.setDynamicVideoListener(new IDynamicVideoListener() {
            @Override
            public void clickPangleVideo() {
                setPangleVideoView();
            }
        });
    }

    private void initMagicIndicator() {
        tabView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView commonPagerTitleView = new HomePagerTitleView(context);
                //标题文字大小颜色显示
                commonPagerTitleView.setText(titleList.get(index));
                commonPagerTitleView.setNormalColor(Color.parseColor("#202020"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                commonPagerTitleView.setmNormalSize(14);
                commonPagerTitleView.setmSelectedSize(20);
                commonPagerTitleView.setTextSize(14.0F);
                //标题点击事件
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerView.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed width set below instead of matching the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 20.0F));
                indicator.setYOffset(UIUtil.dip2px(context, 4.0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });

        tabView.setNavigator(commonNavigator);
        // Starts on page 1 (latest). Because the page-change listener is already attached, the tab
        // strip follows this selection.
        pagerView.setCurrentItem(1);
    }

    /**
     * 小视频瀑布流
     */
    private void setPangleVideoView() {
        // Asks KSManagerHolder for a video fragment with a listener that reports page changes and
        // ad shows. On success it is put into the video_view container, the close button is shown
        // and the badge animation starts. The room badge itself stays hidden until
        // onAdRoomRecommend shows it.
        videoFragment = KSManagerHolder.getVideoFragment(new TTVideoListener() {
            @Override
            public void onPageChange(String curVideoID, boolean hasVideo) {
                // An empty id takes the ad branch: the badge is hidden and the room cleared.
                // Otherwise any room request still pending is cancelled before a new one starts,
                // so only the latest video's answer matters, and a video show event is logged.
                if (curVideoID.equals("")) {
                    //广告
                    currentIsAd = true;

                    roomAnimationView.stopAnimation();
                    roomView.setVisibility(View.GONE);
                    currentRoom = null;
                } else {
                    //视频
                    currentIsAd = false;

                    mPresenter.cancelRoomRequest();
                    mPresenter.fetchAdRoomMaster(hasVideo);
                    mPresenter.addEvent(curVideoID, AdEventType.VIDEO, AdEventAction.SHOW);
                }
            }

            @Override
            public void onAdShow(String errorMsg) {
                //曝光
                mPresenter.addEvent(String.valueOf(errorMsg), AdEventType.AD, AdEventAction.SHOW);
            }

            @Override
            public void onAdClick(String errorMsg) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onPageStart() {

            }

        }, (BaseActivity) getActivity());

        // A null result means the holder could not build the feed. The screen logs it, shows a
        // toast and leaves the overlay closed.
        if (videoFragment == null) {
            AsyncBaseLogs.makeELog(getClass(), "视频模块初始化失败,请重新打开app");
            ToastUtil.showToast("视频模块初始化失败,请重新打开app");
            return;
        }

        // The fragment goes into the same FragmentManager as this one, under the tag that
        // initUiAndListener looks up on restore. commitAllowingStateLoss lets the commit go
        // through even after the state has been saved, where a plain commit would throw.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.video_view, videoFragment, "ksFragment");
        transaction.commitAllowingStateLoss();
        closeVideo.setVisibility(View.VISIBLE);

        roomAnimationView.startAnimation();
    }

    //隐藏穿山甲title
    private void hiddenSearchView() {
        // Holds the lock on list while it hides each collected view and then clears the list.
        synchronized (list) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVisibility(View.GONE);
                }
            }
            list.clear();
        }
    }

    //获取控件列表
    private ArrayList getAllChildren(View v) {
        // Walks the view tree depth first. ViewGroups are never matched themselves and only return
        // what their children match. A leaf matches only if it is an ImageView and the toString()
        // text of its parent and of itself contain the two id names. Non-matching leaves return an
        // empty list.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            if (v instanceof ImageView) {
                if (v.getParent().toString().contains("id/ttdp_draw_title_bar_top_layout")) {
                    if (v.toString().contains("id/ttdp_draw_title_bar_search")) {
                        viewArrayList.add(v);
                    }
                }
            }
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();
        ViewGroup vp = (ViewGroup) v;
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }

    //销毁视频流
    private void onDestroyVideoFragment() {
        // Removes the video fragment, lets KSManagerHolder destroy it and nulls the field, which
        // isShowVideoView reads. The hide-and-cancel steps after it run even when no fragment
        // exists, so the method also serves as a plain reset of the overlay UI.
        if (videoFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(videoFragment);
            transaction.commitAllowingStateLoss();
            KSManagerHolder.destroyVideoFragment(videoFragment);
            videoFragment = null;
        }

        closeVideo.setVisibility(View.GONE);
        roomAnimationView.stopAnimation();
        roomView.setVisibility(View.GONE);
        // Stops any pending room lookup, so no badge comes back after the overlay is closed.
        mPresenter.cancelRoomRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video fragment sits beside this one in the same manager, not under it, so these
        // overrides pass this fragment's resume, pause, hint and hidden changes to it while it
        // exists.
        if (videoFragment != null) {
            videoFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoFragment != null) {
            videoFragment.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoFragment != null) {
            // Becoming visible shows the close button again; becoming hidden does not hide it
            // here.
            if (isVisibleToUser) {
                closeVideo.setVisibility(View.VISIBLE);
            }
            videoFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        // The overlay is torn down and the send listener removed before super, so
        // DynamicSendManager stops calling into this fragment's views once it is destroyed.
        onDestroyVideoFragment();
        DynamicSendManager.getInstance().removeDynamicSendListener(sendListener);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the screen is shown again, the notification count is fetched again.
        if (!hidden) {
            if (mPresenter != null) {
                mPresenter.fetchNotifyNum();
            }
        }


        if (videoFragment != null) {
            videoFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Turns on the event bus for the @Subscriber methods below.
        return true;
    }

    /**
     * 主线程Handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept in a field so onDestroy can remove the same instance it registered.
     */
    private DynamicSendListener sendListener;

    /**
     * 监听全局的动态发布情况
     */
    private void addSendManager() {
        // Drives the banner from the global publish flow: start shows it at 0, file updates move
        // the bar, success shows a message, switches to the latest page and hides the banner after
        // 2 seconds, and failure either hides it or shows a red retry prompt.
        sendListener = new DynamicSendListener() {
            @Override
            public void onStart() {
                //显示
                sendView.setVisibility(View.VISIBLE);
                sendProgress.setProgress(0);
                sendTipView.setText("动态发布中...");
                sendTipView.setTextColor(0xff1f1f1f);
            }

            @Override
            public void onProgress(int progress) {
                sendProgress.setProgress(progress);
            }

            @Override
            public void updateFileProgress(final int progress) {
                // lastProgress stores the bar value (raw + 10), and the check compares against the
                // same offset. For example, raw 40 sets the bar to 50 and lastProgress to 50, so a
                // repeated raw 40 is skipped.
                if (lastProgress != progress + 10) {
                    AsyncBaseLogs.makeELog(getClass(), "updateFileProgress:" + progress);
                    // The update is posted to the main looper because the views may only be
                    // touched there. The field is written inside the Runnable, so two equal
                    // updates sent before it runs can both get through the check.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendProgress.setProgress(progress + 10);
                            lastProgress = progress + 10;
                            // A raw value of 100 (bar 110) changes the text to the
                            // content-compliance message; any other value keeps the publishing
                            // text.
                            if (progress == 100) {
                                sendTipView.setText("内容合规检测中...");
                            } else {
                                sendTipView.setText("动态发布中...");
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                sendTipView.setText("动态发布成功");
                sendTipView.setTextColor(0xff1f1f1f);
                // After a successful post the pager moves to page 1, the latest page.
                pagerView.setCurrentItem(1);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetSendStatus();
                    }
                }, 2000);
            }

            @Override
            public void onFail(boolean cacheData) {
                // With cacheData true the banner is cleared at once. Otherwise it shows a red
                // retry prompt, and a banner click with send status 2 reopens the send page.
                if (cacheData) {
                    resetSendStatus();
                } else {
                    sendProgress.setProgress(0);
                    sendTipView.setText("动态发布失败，点击重试");
                    sendTipView.setTextColor(0xffff3030);
                }

            }

            @Override
            public void loadImage(String url) {
                // Loads the post's thumbnail into the banner, with 0 passed for both placeholder
                // images.
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), url, sendImg,0,0);
            }
        };
        DynamicSendManager.getInstance().addDynamicSendListener(sendListener);
    }

    @Override
    public void nofityCount(int count) {
        // Only a count of exactly 0 shows the plain bell; any other value, negatives included,
        // shows the highlighted one.
        if (count == 0) {
            rightView.setImageResource(R.mipmap.tongzhi_d);
        } else {
            rightView.setImageResource(R.mipmap.tongzhi_selected_d);
        }
    }

    @Override
    public void refreshSignInfo(SignInfoBean entity, String today) {
        // Nothing happens without data or with an empty sign list.
        if (entity.getData() == null || entity.getData().getSign_list().size() <= 0) {
            return;
        }
        //今日是否签到
        if (isSign = entity.getData().isToday_sign()) {
            UserStorage.getInstance().setSignTimeByDynamic(today);
        } else {
            signList.clear();
            for (int i = 0; i < entity.getData().getSign_list().size(); i++) {
                SignInfoBean.SignData signData = entity.getData().getSign_list().get(i);
                //判断是否是今日的签到项
                if (signData.getId() == entity.getData().getSign_index().getId()) {
                    todayIndex = i;
                    SignDataBean signDataBean = new SignDataBean(signData.getPrizeInfo(),
                            signData.getImgUrl(), signData.isSign(), !isSign);
                    signList.add(signDataBean);
                } else {
                    SignDataBean signDataBean = new SignDataBean(signData.getPrizeInfo(),
                            signData.getImgUrl(), signData.isSign(), false);
                    signList.add(signDataBean);
                }
            }

            // The date is saved before the dialog opens, in both branches.
            UserStorage.getInstance().setSignTimeByDynamic(today);
            showSignDialog(signList, isSign);
        }
    }

    @Override
    public void signSuccess(SignResultBean.SignReward signInfo, TaskSignDialog.Builder builder) {
        // Relies on refreshSignInfo having set todayIndex for the same signList. The entry is
        // marked signed and no longer signing, the dialog gets the new list, todayIndex goes back
        // to -1, and then the balance-refresh event and the result dialog follow.
        signList.get(todayIndex).setHasSign(true);
        signList.get(todayIndex).setSigning(false);
        isSign = true;
        builder.updateInfo(signList, true);
        todayIndex = -1;
        builder.dismiss();

        //刷新用户余额
        EventBusUtil.postEventByEventBus(new UpdateUserBalanceEvent(), "UpdateUserBalanceEvent");

        //显示签到成功框
        showSignResultDialog(signInfo);
    }

    @Override
    public void taskRed(TaskRedBean data) {

    }

    @Override
    public void onAdRoomRecommend(AdRoomBean entity, boolean show) {
        // The badge is hidden when the overlay is gone or the activity is finishing, and again
        // when the feed is on an ad or the answer lacks the host or room data. Otherwise the room
        // is stored and the badge shown. When show is true the room dialog opens and logs its own
        // show event; otherwise a badge show event is logged.
        if (videoFragment == null || getActivity().isFinishing()) {
            currentRoom = null;
            roomAnimationView.stopAnimation();
            roomView.setVisibility(View.GONE);
        } else {
            if (currentIsAd || entity.getData().getDto() == null || entity.getData().getRoom_info() == null) {
                currentRoom = null;
                roomAnimationView.stopAnimation();
                roomView.setVisibility(View.GONE);
            } else {
                //保存房间号等相关信息
                currentRoom = entity;
                roomView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), entity.getData().getDto().getHeadImg(), masterHead,
                        R.mipmap.touxiang2, R.mipmap.touxiang2);
                roomAnimationView.startAnimation();

                if (show) {
                    showRoomDialog(entity);
                } else {
                    mPresenter.addEvent("" + entity.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_RECOMMEND, AdEventAction.SHOW);
                }
            }
        }
    }

    @Override
    public void onAdRoomFail() {
        // On a failed room request the room is cleared and the badge hidden.
        currentRoom = null;
        roomAnimationView.stopAnimation();
        roomView.setVisibility(View.GONE);
    }

    /**
     * 签到
     */
    private void showSignDialog(List<SignDataBean> mList, boolean isSign) {
        // The builder is captured by the click handler and passed to fetchSignReward, so the
        // presenter can hand the same builder back to signSuccess for updating and dismissing.
        TaskSignDialog.Builder builder = new TaskSignDialog.Builder(getActivity());
        builder.setSignInfo(mList, isSign).setSignDialogClickLisener(new TaskSignDialog.SignDialogClickLisener() {
            @Override
            public void onSignClick() {
                //签到
                mPresenter.fetchSignReward(builder);
            }
        }).create().show();
    }

    /**
     * 签到领取结果
     *
     * @param signReward
     */
    private void showSignResultDialog(SignResultBean.SignReward signReward) {
        new TaskSignResultDialog.Builder(getActivity()).setSignInfo(signReward).create().show();
    }

    /**
     * 小视频推送房间
     *
     * @param result
     */
    private void showRoomDialog(AdRoomBean result) {
        // Logs the dialog show event. Confirming converts the room to a feed item, logs a click
        // and lets the current page join it. Page 0 goes to hot, 1 to latest, and any other index
        // to follow.
        mPresenter.addEvent("" + result.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_DIALOG, AdEventAction.SHOW);
        AppCommon.showAdMatchDialog(getActivity(), result, new AdMatchRecommendDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(AdMatchRecommendDialog dialog, AdRoomBean result, int index) {
                DynamicBean.ListData entity = MatchRoomDataUtils.adRoomToListData(result);
                mPresenter.addEvent("" + result.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_DIALOG, AdEventAction.CLICK);
                if (pagerView.getCurrentItem() == 0) {
                    mHotFragment.joinRoom(entity, false);
                } else if (pagerView.getCurrentItem() == 1) {
                    mDynamicFragment.joinRoom(entity, false);
                } else {
                    focusDynamicFragment.joinRoom(entity, false);
                }
            }

            @Override
            public void onCancel(AdMatchRecommendDialog dialog) {

            }

            @Override
            public void onBackClick() {

            }
        });
    }

    /**
     * True while the video overlay exists; backCloseVideo closes it.
     */
    public boolean isShowVideoView() {
        return videoFragment != null;
    }

    public void backCloseVideo() {
        AsyncBaseLogs.makeLog(getClass(), "返回键关闭小视频");
        onDestroyVideoFragment();
    }

    /**
     * 重置上传进度视图的状态
     */
    private void resetSendStatus() {
        // Puts the banner back to idle and clears the presenter's send info. Setting lastProgress
        // to 0 means the next upload's first value is not skipped as a repeat of the last bar
        // value.
        sendView.setVisibility(View.GONE);
        sendProgress.setProgress(0);
        sendTipView.setText("动态发布中...");
        sendTipView.setTextColor(0xff1f1f1f);
        sendImg.setImageDrawable(null);
        mPresenter.setSendInfoBean(null);
        lastProgress = 0;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id.
        if (view.getId() == R.id.iv_back) {
            if (iDynamicBackView != null) {
                iDynamicBackView.onBackFinish();
            }
        } else if (view.getId() == R.id.dynamic_right_image_view) {
            startActivity(new Intent(getActivity(), DynamicMsgActivity.class));
        } else if (view.getId() == R.id.ll_publish) {
            // Users of type MARK_USER must also pass getGirlStatus, otherwise they get the
            // real-name verification toast. Every user is blocked while the send status is 0, and
            // a post that may go ahead opens the send route with type 0.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (UserStorage.getInstance().getGirlStatus()) {
                    if (DynamicSendManager.getInstance().getSendStatus() == 0) {
                        ToastUtil.showToast("动态发布中，请稍后");
                        return;
                    }
                    RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1");
                } else {
                    ToastUtil.showToast("请先实名认证");
                }
            } else {
                if (DynamicSendManager.getInstance().getSendStatus() == 0) {
                    ToastUtil.showToast("动态发布中，请稍后");
                    return;
                }
                RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1");
            }
        } else if (view.getId() == R.id.close_video) {
            onDestroyVideoFragment();
        } else if (view.getId() == R.id.rl_room_view) {
            // Clicking the badge follows the same join path as the room dialog, but logs a badge
            // click event.
            if (currentRoom != null) {
                DynamicBean.ListData entity = MatchRoomDataUtils.adRoomToListData(currentRoom);
                mPresenter.addEvent("" + currentRoom.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_RECOMMEND, AdEventAction.CLICK);
                if (pagerView.getCurrentItem() == 0) {
                    mHotFragment.joinRoom(entity, false);
                } else if (pagerView.getCurrentItem() == 1) {
                    mDynamicFragment.joinRoom(entity, false);
                } else {
                    focusDynamicFragment.joinRoom(entity, false);
                }
            }
        } else if (view.getId() == R.id.rl_send_view) {
            //重试
            if (DynamicSendManager.getInstance().getSendStatus() == 2) {
                // Only status 2, the state in which the banner shows the retry prompt, reopens the
                // send page; other states ignore the click.
                RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1");
            }
        }
    }

    @Subscriber(tag = "DynamicUpdateMsgEvent")
    private void refreshUI(DynamicUpdateMsgEvent event) {
        // new Handler() binds to the looper of the calling thread, so the fetch is deferred to a
        // later pass of that loop instead of running inside the event delivery.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if (mPresenter != null) {
                    //获取通知信息
                    mPresenter.fetchNotifyNum();
                }
            }
        });
    }

    /**
     * 监听刷新改变tab
     */
    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event) {
        // Only events of type 2 are handled. The page currently shown gets onRefreshByTab if it
        // exists, and nothing happens before the pager is bound.
        if (event.getType() == 2) {

        } else {
            return;
        }
        if (pagerView == null) {
            return;
        }
        if (pagerView.getCurrentItem() == 0) {
            if (mHotFragment != null)
                mHotFragment.onRefreshByTab();
        }

        if (pagerView.getCurrentItem() == 1) {
            if (mDynamicFragment != null)
                mDynamicFragment.onRefreshByTab();
        }

        if (pagerView.getCurrentItem() == 2) {
            if (focusDynamicFragment != null)
                focusDynamicFragment.onRefreshByTab();
        }
    }


    @Subscriber(tag = "DynamicCreateSendEvent")
    void hiddenSendStatus(DynamicCreateSendEvent event) {
        // A send-page creation event clears any leftover banner state.
        if (event != null) {
            resetSendStatus();
        }
    }

    /**
     * Tab的标题名称集合
     */
    private List<String> titleList = new ArrayList<>();

    /**
     * Tab对应的页面
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 动态热门页面
     */
    private DynamicHotFragment mHotFragment;
    /**
     * 动态最新页面
     */
    private DynamicFragment mDynamicFragment;

    /**
     * 动态关注页面
     */
    private DynamicFocusFragment focusDynamicFragment;

    /**
     * 动态小视频
     */
    private Fragment videoFragment;
    /**
     * Views queued for hiding; hiddenSearchView locks on this list while it hides and clears them.
     */
    private ArrayList<View> list = new ArrayList<View>();
}
