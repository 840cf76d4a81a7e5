/*
 * Builds the square screen: a single-tab pager holding the dynamic feed, a publish entry, an
 * upload-progress banner, a daily sign-in dialog and an overlay short-video player with a
 * live-room recommendation badge. The presenter does the network work and reports back through the
 * IDynamicMainView callbacks, which update the views and the shared fields here. Opening the
 * overlay with setPangleVideoView sets videoFragment, and its page-change callback triggers room
 * lookups whose results land in onAdRoomRecommend. DynamicSendManager listeners drive the banner
 * while a post uploads. onDestroyVideoFragment undoes the overlay and room state; it runs on
 * close, on back, on destroy and after state restore.
 */
package com.app.dynamic.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomeChatPagerTitleView;
import com.android.baselibrary.widget.common.NoScrollViewPager;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.DynamicFragment;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicMainAdapter;
import com.app.dynamic.event.DynamicCreateSendEvent;
import com.app.dynamic.event.DynamicUpdateMsgEvent;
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
 * Acts as the presenter's view and as the single click listener for the notify, publish,
 * close-video, room-badge and send-banner views, which onClick tells apart by id.
 */
public class SquareMainFragment extends BaseFragment<DynamicMainPresenter> implements IDynamicMainView, View.OnClickListener {
    public static final String TAG = "DynamicMainFragment";
    private DynamicFragment mDynamicFragment;//推荐动态页面
    private DynamicMainAdapter adapter;
    private ActionSheet mActionSheet;

    private View titleTopView;
    private MagicIndicator tabView;//分类title指示器
    private ImageView rightView;//右侧通知按钮
    private NoScrollViewPager pagerView;
    private ImageView publishBtn;

    private FrameLayout videoView;
    private ImageView closeVideo;

    private HomeMarkAnimationView roomAnimationView;
    private RelativeLayout roomView;
    private ImageView masterHead;
    private RelativeLayout sendView;
    private ProgressBar sendProgress;
    private TextView sendTipView;
    private ImageView sendImg;
    /**
     * Last value written to the progress bar by updateFileProgress, which is the reported progress
     * plus 10; resetSendStatus sets it back to 0.
     */
    private int lastProgress = 0;

    //签到相关
    private boolean isSign = false;
    /**
     * Position in signList of today's entry, or -1 when no sign-in is pending; refreshSignInfo
     * sets it and signSuccess reads it and resets it.
     */
    private int todayIndex = -1;
    /**
     * Rebuilt from server data on each unsigned refreshSignInfo and shared with the sign dialog,
     * which signSuccess refreshes from the same list.
     */
    private List<SignDataBean> signList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    private ArrayList<View> list = new ArrayList<View>();
    /**
     * Bound to the main looper so runnables posted from the send listener touch views on the UI
     * thread whatever thread reports progress.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DynamicSendListener sendListener;
    /**
     * Non-null exactly while the overlay video is attached; isShowVideoView, the lifecycle
     * forwarding and onAdRoomRecommend all key off this.
     */
    private Fragment videoFragment;
    /**
     * True when the overlay's current page reported an empty id; onAdRoomRecommend drops any room
     * result that arrives while it is set.
     */
    private boolean currentIsAd;
    /**
     * Room shown in the badge; clicking the badge joins it, and it is null whenever the badge is
     * hidden.
     */
    private AdRoomBean currentRoom;

    public static SquareMainFragment newInstance() {
        return new SquareMainFragment();
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_main_square;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(View view, Bundle savedInstanceState) {
        super.initUiAndListener(view, savedInstanceState);
        // Must run before any presenter call, since fetchNotifyNum below and the later callbacks
        // report through this view.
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

        View titleView = view.findViewById(R.id.dynamic_title_bar);
        titleView.setVisibility(View.GONE);
        initActionSheet();
        // initViewPager fills titleList and installs the adapter, which initMagicIndicator needs
        // because its navigator counts titleList and then moves the pager.
        initViewPager(savedInstanceState);
        initMagicIndicator();
        // Registers the upload listener with the DynamicSendManager singleton; onDestroy removes
        // it again.
        addSendManager();

        // The notify icon starts hidden but stays wired; nofityCount still swaps its image when
        // counts arrive.
        rightView.setVisibility(View.GONE);
        rightView.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        closeVideo.setOnClickListener(this);
        roomView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        mPresenter.fetchNotifyNum();

        AsyncBaseLogs.makeELog(getClass(), "DynamicMain create");

        // After recreation the fragment manager can bring back the overlay video under its tag
        // while the field is null, so it is looked up and torn down, and the screen always
        // restores without the overlay.
        if (savedInstanceState != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("ksFragment");
            if (fragment != null) {
                videoFragment = fragment;
                onDestroyVideoFragment();
            }
        }
    }

    @Override
    public void initUiAndListener(View view) {

    }

    private void initFragment() {

    }

    /**
     * Two choices, index 0 and 1, open the send screen with type 1 or type 2; a dynamic-send
     * status of 0 from UserStorage blocks both with the publishing-in-progress toast.
     */
    private void initActionSheet() {
        List<ActionSheetBean> itemSheets = new ArrayList<ActionSheetBean>();
        ActionSheetBean itemImg = new ActionSheetBean(0, "图文动态");
        ActionSheetBean itemVideo = new ActionSheetBean(1, "视频动态");
        itemSheets.add(itemImg);
        itemSheets.add(itemVideo);
        mActionSheet = new ActionSheet(getContext());
        mActionSheet.addItems(itemSheets);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean item) {
                mActionSheet.dismiss();
                if (UserStorage.getInstance().getDynamicSendStatus() == 0) {
                    ToastUtil.showToast("动态发布中，请稍后");
                    return;
                }
                if (item.getIndex() == 0) {
                    RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=1&enter_type=1");
                } else {
                    RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=2&enter_type=1");
                }
            }
        });
    }

    /**
     * On restore the child FragmentManager already holds the feed fragment, so it is reused rather
     * than built again. The video-click listener is set on it again in both branches, because
     * listeners are not restored with fragments.
     */
    private void initViewPager(Bundle savedInstanceState) {
        titleList.add("最新");

        if (savedInstanceState != null) {
            List<Fragment> mFragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < mFragments.size(); i++) {
                AsyncBaseLogs.makeELog(getClass(), "find Fragment:" + mFragments.get(i).toString());
                if (mFragments.get(i) instanceof DynamicFragment) {
                    mDynamicFragment = (DynamicFragment) mFragments.get(i);
                }
            }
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
        } else {
            initFragment();
        }
        // Only reached without a reusable instance, either on first creation or when no
        // DynamicFragment was found among the restored children.
        if (mDynamicFragment == null) mDynamicFragment = DynamicFragment.newInstance();
        mDynamicFragment.setDynamicVideoListener(new IDynamicVideoListener() {
            @Override
            public void clickPangleVideo() {
                setPangleVideoView();
            }
        });
        fragments.add(mDynamicFragment);
        adapter = new DynamicMainAdapter(getChildFragmentManager(), fragments);

        pagerView.setScroll(false);
        // With only one page in the adapter, this limit keeps any later pages alive as well.
        pagerView.setOffscreenPageLimit(2);
        pagerView.setAdapter(adapter);
        // Forwards every pager event to the MagicIndicator by hand so the title strip follows the
        // pager.
        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabView.onPageScrollStateChanged(state);
            }
        });
    }


    /**
     * Background and indicator use the ARGB color 00000000, which is fully transparent. Normal and
     * selected titles share one color and one size, so the single tab looks the same either way.
     */
    private void initMagicIndicator() {
        tabView.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their own width and the strip can scroll instead of
        // splitting the screen width.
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
                simplePagerTitleView.setPadding(ScreenUtils.dip2px(mContext, 10), 0, ScreenUtils.dip2px(mContext, 10), 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                simplePagerTitleView.setmNormalSize(14);
                simplePagerTitleView.setmSelectedSize(14);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerView.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 20));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#00000000"));
                return indicator;
            }
        });
        tabView.setNavigator(commonNavigator);
        // The adapter holds one page, so ViewPager clamps index 1 down to the last index, 0.
        pagerView.setCurrentItem(1);
    }

    /**
     * Asks KSManagerHolder for a video fragment, passing a listener whose callbacks log show
     * events and feed room lookups. A null result leaves the overlay closed and shows a toast
     * asking the user to reopen the app.
     */
    private void setPangleVideoView() {
        videoFragment = KSManagerHolder.getVideoFragment(new TTVideoListener() {
            @Override
            public void onPageStart() {

            }

            @Override
            public void onPageChange(String adId, boolean isAuto) {
                String account = adId;
                // An empty id marks an ad page: the room badge is cleared at once and no room
                // lookup is made. Any other id cancels the pending room request before starting a
                // new one, so a late result for an earlier page cannot replace the current one.
                // That id is also logged as a video show.
                if (account.equals("")) {
                    currentIsAd = true;
                    roomAnimationView.stopAnimation();
                    roomView.setVisibility(View.GONE);
                    currentRoom = null;
                } else {
                    currentIsAd = false;
                    mPresenter.cancelRoomRequest();
                    mPresenter.fetchAdRoomMaster(isAuto);
                    mPresenter.addEvent(account, AdEventType.VIDEO, AdEventAction.SHOW);
                }
            }

            @Override
            public void onAdShow(String adId) {
                // Ad impressions are logged as AD show events with the id from the SDK.
                mPresenter.addEvent(String.valueOf(adId), AdEventType.AD, AdEventAction.SHOW);
            }

            @Override
            public void onAdClick(String adId) {

            }

            @Override
            public void onClose() {

            }
        }, (BaseActivity) getActivity());
        if (videoFragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The "ksFragment" tag is what initUiAndListener searches for after recreation.
            // commitAllowingStateLoss lets this commit go through even after state has been saved.
            fragmentTransaction.replace(R.id.video_view, videoFragment, "ksFragment");
            fragmentTransaction.commitAllowingStateLoss();
            closeVideo.setVisibility(View.VISIBLE);
            roomAnimationView.startAnimation();
        } else {
            AsyncBaseLogs.makeELog(getClass(), "视频模块初始化失败,请重新打开app");
            ToastUtil.showToast("视频模块初始化失败,请重新打开app");
        }
    }

    /**
     * Hides every view collected in list and then empties it, holding the list's lock for the
     * whole pass.
     */
    private void hiddenSearchView() {
        synchronized (list) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVisibility(View.GONE);
                }
            }
            list.clear();
        }
    }


    /**
     * Walks the tree depth-first and keeps only leaf ImageViews whose own toString and parent's
     * toString contain the given id names, so matching depends on those names appearing in the
     * strings. A non-ViewGroup root yields a list of zero or one view.
     */
    private ArrayList getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList viewArrayList = new ArrayList();
            if (v instanceof ImageView && v.getParent().toString().contains("id/ttdp_draw_title_bar_top_layout") && v.toString().contains("id/ttdp_draw_title_bar_search")) {
                viewArrayList.add(v);
            }
            return viewArrayList;
        }
        ArrayList result = new ArrayList();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ArrayList viewArrayList = new ArrayList();
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }


    /**
     * Removes the overlay and has KSManagerHolder destroy it, then clears the field. The view
     * resets and the room-request cancel run even when no overlay exists, so repeated calls only
     * repeat those resets.
     */
    private void onDestroyVideoFragment() {
        if (videoFragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(videoFragment);
            fragmentTransaction.commitAllowingStateLoss();
            KSManagerHolder.destroyVideoFragment(videoFragment);
            videoFragment = null;
        }
        closeVideo.setVisibility(View.GONE);
        roomAnimationView.stopAnimation();
        roomView.setVisibility(View.GONE);
        mPresenter.cancelRoomRequest();
    }

    /**
     * The overlay lives in the same fragment manager as this fragment, not as its child, so pause
     * and resume are forwarded by hand to keep playback in step with this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Forwards visibility to the overlay and shows its close button when the screen becomes
     * visible. Sign info is requested at most once per instance, and only when ActionManager
     * enables the dynamic sign action.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoFragment != null) {
            if (isVisibleToUser) {
                closeVideo.setVisibility(View.VISIBLE);
            }
            videoFragment.setUserVisibleHint(isVisibleToUser);
        }
        if (isVisibleToUser && ActionManager.getInstance().getDynamicSignAction() && !isGetSign) {
            isGetSign = true;
            mPresenter.getSignInfo();
        }
    }

    /**
     * Set before the request goes out, so repeated visibility changes never trigger a second
     * sign-info fetch.
     */
    private boolean isGetSign = false;

    @Override
    public void onDestroy() {
        // Tears down the overlay first, then detaches from the singleton send manager so later
        // upload events do not reach this destroyed fragment's views.
        onDestroyVideoFragment();
        DynamicSendManager.getInstance().removeDynamicSendListener(sendListener);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The notification count is fetched again each time the fragment is shown, as long as the
        // presenter exists.
        if (!hidden && mPresenter != null) {
            mPresenter.fetchNotifyNum();
        }
        if (videoFragment != null) {
            videoFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Unlike updateFileProgress, the other callbacks update views directly, so they depend on the
     * manager calling them on the main thread.
     */
    private void addSendManager() {
        sendListener = new DynamicSendListener() {
            @Override
            public void onStart() {
                sendView.setVisibility(View.VISIBLE);
                sendProgress.setProgress(0);
                sendTipView.setText("动态发布中...");
                sendTipView.setTextColor(0xFF1F1F1F);
            }

            @Override
            public void onProgress(int progress) {
                sendProgress.setProgress(progress);
            }

            @Override
            public void updateFileProgress(int progress) {
                // The shown value is progress plus 10, and repeats are skipped: progress 30 shows
                // 40 and sets lastProgress to 40, and a second 30 then posts nothing. Because
                // lastProgress only changes inside the posted runnable, two calls before it runs
                // both post. Progress 100 shows 110 and switches the tip to the content-check
                // text.
                if (lastProgress != progress + 10) {
                    AsyncBaseLogs.makeELog(getClass(), "updateFileProgress:" + progress);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendProgress.setProgress(progress + 10);
                            lastProgress = progress + 10;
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
                sendTipView.setTextColor(0xFF1F1F1F);
                // Moves the pager to index 1 after a successful post, and the banner hides itself
                // 2000 ms later through resetSendStatus.
                pagerView.setCurrentItem(1);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetSendStatus();
                    }
                }, 2000);
            }

            @Override
            public void onFail(boolean needReset) {
                // needReset hides the banner at once. Otherwise the banner stays up with a zero
                // bar and red retry text, and tapping it reopens the send screen when the manager
                // reports status 2.
                if (needReset) {
                    resetSendStatus();
                } else {
                    sendProgress.setProgress(0);
                    sendTipView.setText("动态发布失败，点击重试");
                    sendTipView.setTextColor(0xFFFF3030);
                }
            }

            @Override
            public void loadImage(String uri) {
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), uri, sendImg, 0, 0);
            }
        };
        DynamicSendManager.getInstance().addDynamicSendListener(sendListener);
    }

    @Subscriber(tag = "DynamicUpdateMsgEvent")
    private void refreshUI(DynamicUpdateMsgEvent event) {
        // new Handler() binds to the looper of the thread that delivered the event, so the count
        // fetch runs on a later pass of that loop.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // 更新界面
                if (mPresenter != null) {
                    mPresenter.fetchNotifyNum();
                }
            }

        });
    }

    @Subscriber(tag = "DynamicCreateSendEvent")
    void hiddenSendStatus(DynamicCreateSendEvent event) {
        // A create-send event resets the banner to its hidden state, but only when the event is
        // non-null.
        if (event != null) {
            resetSendStatus();
        }
    }


    @Override
    public void nofityCount(int count) {
        // Zero shows the plain bell icon; any other count, negative ones included, shows the
        // highlighted icon.
        if (count == 0) {
            rightView.setImageResource(R.mipmap.tongzhi_d);
        } else {
            rightView.setImageResource(R.mipmap.tongzhi_selected_d);
        }
    }

    @Override
    public void refreshSignInfo(SignInfoBean config, String timeFormat) {
        // Nothing happens unless data is present and the sign list is non-empty. If today is
        // already signed, only the time is stored and no dialog appears.
        if (config.getData() != null && config.getData().getSign_list().size() > 0) {
            isSign = config.getData().isToday_sign();
            if (isSign) {
                UserStorage.getInstance().setSignTimeByDynamic(timeFormat);
            } else {
                signList.clear();
                for (int i = 0; i < config.getData().getSign_list().size(); i++) {
                    SignInfoBean.SignData signData = config.getData().getSign_list().get(i);
                    // The entry whose id equals sign_index's id becomes today's entry and is
                    // flagged for signing, since isSign is false here. For example, ids 5, 6, 7
                    // with sign_index 6 give todayIndex 1 and flag only that entry. If no id
                    // matches, todayIndex keeps its old value.
                    if (signData.getId() == (config.getData().getSign_index().getId())) {
                        todayIndex = i;
                        SignDataBean signDataBean = new SignDataBean(signData.getPrizeInfo(), signData.getImgUrl(), signData.isSign(), !isSign);
                        signList.add(signDataBean);
                    } else {
                        SignDataBean signDataBean = new SignDataBean(signData.getPrizeInfo(), signData.getImgUrl(), signData.isSign(), false);
                        signList.add(signDataBean);
                    }
                }
                UserStorage.getInstance().setSignTimeByDynamic(timeFormat);
                showSignDialog(signList, isSign);
            }
        }
    }

    /**
     * Expects todayIndex to point into signList, as left by the refreshSignInfo that opened this
     * dialog. It updates that same dialog through the builder, closes it, posts a balance refresh
     * event and then shows the reward.
     */
    @Override
    public void signSuccess(SignResultBean.SignReward data, TaskSignDialog.Builder builder) {
        signList.get(todayIndex).setHasSign(true);
        signList.get(todayIndex).setSigning(false);
        isSign = true;
        builder.updateInfo(signList, true);
        todayIndex = -1;
        builder.dismiss();
        EventBusUtil.postEventByEventBus(new UpdateUserBalanceEvent(), "UpdateUserBalanceEvent");
        showSignResultDialog(data);
    }

    @Override
    public void onAdRoomRecommend(AdRoomBean adRoomBean, boolean isAutoSlide) {
        // Results are dropped and the badge cleared when the overlay has already closed, the
        // activity is finishing, the current video page is an ad, or the host or room data is
        // missing.
        if (videoFragment == null || getActivity().isFinishing()) {
            currentRoom = null;
            roomAnimationView.stopAnimation();
            roomView.setVisibility(View.GONE);
            return;
        }
        if (currentIsAd || adRoomBean.getData().getDto() == null || adRoomBean.getData().getRoom_info() == null) {
            currentRoom = null;
            roomAnimationView.stopAnimation();
            roomView.setVisibility(View.GONE);
            return;
        }
        currentRoom = adRoomBean;
        roomView.setVisibility(View.VISIBLE);

        // The host avatar falls back to the default head image for both the placeholder and the
        // error case.
        GlideUtils.getInstance().LoadContextBitmap(getActivity(), adRoomBean.getData().getDto().getHeadImg(), masterHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
        roomAnimationView.startAnimation();
        // An automatic slide opens the recommendation dialog, which logs its own dialog show. A
        // manual one only shows the badge and logs a ROOM_RECOMMEND show.
        if (isAutoSlide) {
            showRoomDialog(adRoomBean);
        } else {
            mPresenter.addEvent("" + adRoomBean.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_RECOMMEND, AdEventAction.SHOW);
        }
    }

    @Override
    public void onAdRoomFail() {
        currentRoom = null;
        roomAnimationView.stopAnimation();
        roomView.setVisibility(View.GONE);
    }

    /**
     * The builder is passed to fetchSignReward so that signSuccess can update and dismiss this
     * exact dialog.
     */
    private void showSignDialog(List<SignDataBean> signList, boolean isSign) {
        TaskSignDialog.Builder builder = new TaskSignDialog.Builder(getActivity());
        builder.setSignInfo(signList, isSign)
                .setSignDialogClickLisener(new TaskSignDialog.SignDialogClickLisener() {
                    @Override
                    public void onSignClick() {
                        mPresenter.fetchSignReward(builder);
                    }
                })
                .create().show();
    }

    private void showSignResultDialog(SignResultBean.SignReward data) {
        TaskSignResultDialog.Builder builder = new TaskSignResultDialog.Builder(getActivity());
        builder.setSignInfo(data)
                .create().show();
    }


    private void showRoomDialog(AdRoomBean adRoomBean) {
        mPresenter.addEvent("" + adRoomBean.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_DIALOG, AdEventAction.SHOW);
        // Confirming converts the recommended room into a feed item, logs the click and joins it
        // through the feed fragment, as a badge tap does.
        AppCommon.showAdMatchDialog(getActivity(), adRoomBean, new AdMatchRecommendDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(AdMatchRecommendDialog dialog, AdRoomBean bean, int clickIndex) {
                DynamicBean.ListData listDataBean = MatchRoomDataUtils.adRoomToListData(bean);
                mPresenter.addEvent("" + bean.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_DIALOG, AdEventAction.CLICK);
                mDynamicFragment.joinRoom(listDataBean, false);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onCancel(AdMatchRecommendDialog dialog) {

            }
        });
    }

    @Override
    public void taskRed(TaskRedBean data) {

    }

    public void refreshListByTab() {
        mDynamicFragment.onRefreshByTab();
    }

    /**
     * True from a successful setPangleVideoView until onDestroyVideoFragment; backCloseVideo below
     * closes the overlay on the back-key path.
     */
    public boolean isShowVideoView() {
        return videoFragment != null;
    }

    public void backCloseVideo() {
        AsyncBaseLogs.makeLog(getClass(), "返回键关闭小视频");
        onDestroyVideoFragment();
    }

    /**
     * Puts the banner back in its initial hidden state and clears the presenter's send info.
     * Resetting lastProgress keeps the next upload's first progress value from being skipped.
     */
    private void resetSendStatus() {
        sendView.setVisibility(View.GONE);
        sendProgress.setProgress(0);
        sendTipView.setText("动态发布中...");
        sendTipView.setTextColor(0xFF1F1F1F);
        sendImg.setImageDrawable(null);
        mPresenter.setSendInfoBean(null);
        lastProgress = 0;
    }


    /**
     * All branches compare the clicked view's id, so one listener serves every view registered in
     * initUiAndListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dynamic_right_image_view) {
            startActivity(new Intent(getActivity(), DynamicMsgActivity.class));
        } else if (v.getId() == R.id.ll_publish) {
            //动态发布
            //先判断用户类型
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                // Users of the MARK_USER type also need getGirlStatus to be true, or they get the
                // verify-first toast. Every user type is blocked while DynamicSendManager reports
                // status 0, and type=0 opens the send screen otherwise.
                if (UserStorage.getInstance().getGirlStatus()) {
                    if (DynamicSendManager.getInstance().getSendStatus() == 0) {
                        ToastUtil.showToast("动态发布中，请稍后");
                    } else {
                        RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1");
                    }
                } else {
                    //未实名
                    ToastUtil.showToast("请先实名认证");
                }
            } else {
                if (DynamicSendManager.getInstance().getSendStatus() == 0) {
                    ToastUtil.showToast("动态发布中，请稍后");
                } else {
                    RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1");
                }
            }
        } else if (v.getId() == R.id.close_video) {
            onDestroyVideoFragment();
        } else if (v.getId() == R.id.rl_room_view) {
            // The badge click does nothing without a current room; otherwise it logs a
            // ROOM_RECOMMEND click and joins through the feed fragment.
            if (currentRoom != null) {
                DynamicBean.ListData listDataBean = MatchRoomDataUtils.adRoomToListData(currentRoom);
                mPresenter.addEvent("" + currentRoom.getData().getRoom_info().getRoom_id(), AdEventType.ROOM_RECOMMEND, AdEventAction.CLICK);
                mDynamicFragment.joinRoom(listDataBean, false);
            }
        } else if (v.getId() == R.id.rl_send_view) {
            // Only status 2 reopens the send screen; any other status ignores the tap.
            if (DynamicSendManager.getInstance().getSendStatus() == 2) {
                RouterUtil.openActivityByRouter(getActivity(), "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1");
            }
        }
    }
}
