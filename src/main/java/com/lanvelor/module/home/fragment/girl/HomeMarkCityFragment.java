/*
 * Shows a paged list of users for the selected region, loaded through HomeGirlPresenter, with
 * pull-to-refresh, load-more and duplicate filtering by user id. Refresh and load-more post weakly
 * held runnables that reset or reuse `page` and call fetchMarkCityListV2; refreshListCallBack
 * merges each result into the list the adapter shares, advances `page` and sets the footer and
 * empty-view state. A row tap enters the match, party or audio room the user is in after a
 * permission check, starts a video channel, or opens a profile. The room fields hold the tapped
 * room until permission is granted, and isTouchItem blocks overlapping taps. Event-bus subscribers
 * start refreshes and redraw rows.
 */
package com.lanvelor.module.home.fragment.girl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeMarkCityAdapter;
import com.lanvelor.module.home.iview.IHomeGirlView;
import com.lanvelor.module.home.page.SetCityActivity;
import com.lanvelor.module.home.presenter.HomeGirlPresenter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.loadmore.CityLoadMoreView;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.listener.SingleVideoProCheckListener;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.AccostEvent;
import com.melrivel.common.event.HomeActionRefreshEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeScrollAdRefreshEvent;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view, the adapter's load-more listener and the swipe layout's refresh
 * listener, so each of these drives the same `page` counter and list.
 */
public class HomeMarkCityFragment extends BaseFragment<HomeGirlPresenter> implements IHomeGirlView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built over mListInfoItem itself, so clearing that list in refreshListCallBack empties the
     * adapter, and addData appends to it; row positions are therefore indexes into mListInfoItem.
     */
    private HomeMarkCityAdapter mHomeMarkActiveAdapter;
    //已加载数据的id集合
    private Set<String> listBeanSet = new HashSet<>();
    //首页列表数据
    private List<UserListDataBean> mListInfoItem = new ArrayList<>();
    //请求数据的页面
    private int page = 1;

    /**
     * Created in initUiAndListener; playSvga skips the accost animation while this is null.
     */
    private SVGAParser parser;//播放svga的管理类
    /**
     * Built once and posted again on every refresh or load-more; each holds the fragment only
     * through a WeakReference and returns early once it is cleared.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * Set at the start of a tap and cleared on every path that tap can end on, including each
     * permission callback; while it is true, further row, image and message taps are ignored.
     */
    private boolean isTouchItem = false;

    /**
     * The permission dialog most recently passed back by a permission check, held weakly; onResume
     * and both permission-success callbacks look it up and act only while it is still showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    // 首页房间数据
    private MatchRoomInfo mMatchRoomInfo;//对战类型房间
    /**
     * The pending rooms: set when a row is tapped, read when permission is granted (immediately or
     * later in a permission-success callback) and set back to null once the room is launched, so a
     * later grant does not reopen it.
     */
    private MatchRoomInfo mPartyRoomInfo;//多人视频房
    private MatchRoomInfo mAudioRoomInfo;//语音房数据
    /**
     * Empty until refreshProvinceCallBack fills them; goToCitySetting passes both to
     * SetCityActivity as extras.
     */
    private String currentProvince = "";
    private String currentCity = "";

    private EmptyDefaultView mEmptyView;
    /**
     * Load-more footer; refreshListCallBack shows or hides its city view, and a click on that view
     * opens the city picker.
     */
    private CityLoadMoreView moreView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mark_active;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Order matters: the presenter must get its context before any fetch, and the adapter must
     * exist before initAdapterLisenter attaches listeners to it.
     */
    @Override
    public void initUiAndListener(View mRootView) {
        parser = new SVGAParser(getContext());
        initDataAndPresenter();
        initUIAndAdapter(mRootView);//初始化UI和适配器
        initAdapterLisenter();
    }

    /**
     * Makes the first fetch wait for the first setUserVisibleHint call made after the presenter
     * exists, whatever visibility it reports; after that, later calls never fetch.
     */
    private boolean isFirstShow = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstShow && mPresenter != null && !getActivity().isFinishing()) {
            isFirstShow = false;
            mPresenter.fetchMarkCityListV2(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user comes back while a permission dialog is still up, such as returning
        // from the system settings screen.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (mContext != null && !mContext.isFinishing()) {
                mPermissonDialog.get().hiddenContent();//把原来的提示隐藏显示跳设置
            }
        }
    }

    /**
     * Called before the adapter is built, so the first fetch from setUserVisibleHint starts from
     * page 1.
     */
    private void initDataAndPresenter() {
        page = 1;
        mPresenter.setContext(getActivity());
    }

    //初始化适配器
    private void initUIAndAdapter(View mRootView) {
        //初始化recyclerView
        mRecyclerView = mRootView.findViewById(R.id.mark_active_recycler_view);
        mSwipeRefreshLayout = mRootView.findViewById(R.id.mark_active_swipeLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The footer is created here but attached only at the end, after the adapter is bound to
        // the RecyclerView.
        moreView = new CityLoadMoreView();
        moreView.setOnCityListener(new CityLoadMoreView.OnCityListener() {
            @Override
            public void onCityClick() {
                goToCitySetting();
            }
        });
        //初始化适配器
        mHomeMarkActiveAdapter = new HomeMarkCityAdapter(R.layout.item_mark_city, mListInfoItem); //新增地区  adapter
        //设置刷新 加载更多监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mHomeMarkActiveAdapter.openLoadAnimation();
        mHomeMarkActiveAdapter.setOnLoadMoreListener(this);
        // The spinner is turned on before any data arrives; refreshListCallBack and onListNetError
        // turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getActivity());
        mHomeMarkActiveAdapter.setEmptyView(mEmptyView);
        // One empty view serves two cases: after a network failure (isError true) a click retries
        // the current page, and after an empty region result (isError false) it opens the city
        // picker.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                AsyncBaseLogs.makeELog("onErrorClickRefresh--->" + isError);
                if (isError) {
                    mPresenter.fetchMarkCityListV2(page);
                } else {
                    goToCitySetting();
                }

            }
        });
        // Binding the adapter to the RecyclerView lets getViewByPosition in onSendSuccess find a
        // row's live child views.
        mHomeMarkActiveAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mHomeMarkActiveAdapter);
        mHomeMarkActiveAdapter.setLoadMoreView(moreView);
    }

    /**
     * Retries page 1 after 300 ms, only when the list is still empty and the last failure was a
     * network error; a list that already has rows is left as it is. The plain Handler posts to the
     * calling thread's looper.
     */
    public void refreshDataByNoNetWork() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null){
                    if(mListInfoItem.size() == 0 && isError){
                        page = 1;
                        mPresenter.fetchMarkCityListV2(page);
                    }
                }
            }
        },300);
    }

    //列表点击事件处理
    private void initAdapterLisenter() {
        mHomeMarkActiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap while the list is scrolling or flinging only stops the scroll; the user
                // must tap again to act on the row.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                if ((position != RecyclerView.NO_POSITION) && !isTouchItem) {
                    isTouchItem = true;
                    // Branches are tried in order: pair room, video room, voice room,
                    // waiting-video value, then profile. A room branch is taken only when that
                    // room and its ext info are both non-null, so pushCurrentRoom and
                    // pushAudioRoom can read getExtInfo without a null check.
                    UserListDataBean itemInfo = mListInfoItem.get(position);
                    //对战的房间id不为空
                    if (itemInfo.getPairRoom() != null && itemInfo.getPairRoom().getExtInfo() != null) {
                        mMatchRoomInfo = itemInfo.getPairRoom();
                        // If permission is already held, hasPermisson enters the room at once; if
                        // a dialog is shown instead, entry waits for
                        // onRequestMatchPermissionsSuccess, which reads the room stored just
                        // above.
                        CallPermissonManager.checkVideoPermissonByFragment(HomeMarkCityFragment.this, 24, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {//进入房间
                                if (mMatchRoomInfo != null) {
                                    pushCurrentRoom();
                                }
                                isTouchItem = false;
                            }

                            @Override
                            public void hasNoPermisson() {
                                isTouchItem = false;
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                // The dialog is kept so a later grant can dismiss it, and
                                // isTouchItem is released so other rows can be tapped while it is
                                // open.
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                                isTouchItem = false;
                            }
                        });
                    } else if (itemInfo.getVedioRoom() != null && itemInfo.getVedioRoom().getExtInfo() != null) {
                        // The party room also goes through pushCurrentRoom, which handles it only
                        // when mMatchRoomInfo is null.
                        mPartyRoomInfo = itemInfo.getVedioRoom();
                        CallPermissonManager.checkVideoPermissonByFragment(HomeMarkCityFragment.this, 24, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {//进入房间
                                if (mPartyRoomInfo != null) {
                                    pushCurrentRoom();
                                }
                                isTouchItem = false;
                            }

                            @Override
                            public void hasNoPermisson() {
                                isTouchItem = false;
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                                isTouchItem = false;
                            }
                        });
                    } else if (itemInfo.getVoiceRoom() != null && itemInfo.getVoiceRoom().getExtInfo() != null) {
                        mAudioRoomInfo = itemInfo.getVoiceRoom();
                        // Uses the audio permission check; a grant that arrives after a dialog
                        // comes through onRequestAudioLivePermissionsSuccess.
                        CallPermissonManager.checkAudioPermissonByFragment(HomeMarkCityFragment.this, 25, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {//进入房间
                                if (mAudioRoomInfo != null) {
                                    pushAudioRoom();
                                }
                                isTouchItem = false;
                            }

                            @Override
                            public void hasNoPermisson() {
                                isTouchItem = false;
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                                isTouchItem = false;
                            }
                        });
                    } else if (itemInfo.getWaitVedio() == 20) {//在等待进入视频池
                        // SingleVideoProEntrance runs its own permission and box handling, so
                        // every callback here only releases isTouchItem and no room field is
                        // stored.
                        AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                        MobclickAgent.onEvent(mContext, "home_singpro_click");
                        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(getActivity(), itemInfo, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                isTouchItem = false;
                            }

                            @Override
                            public void hasNoPermisson() {
                                isTouchItem = false;
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                isTouchItem = false;
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                            }
                        }, new SingleVideoProCheckListener() {
                            @Override
                            public void showVideoProCloseBox() {
                                isTouchItem = false;
                            }
                        });
                    } else {
                        // 点击进入个人详情页
                        MobclickAgent.onEvent(mContext, "home_info_click");
                        // Fallback for a row with no usable room: opens the detail page by router
                        // path with only the user id, unlike the image click, which also adds
                        // type=1.
                        String routers = "duochat://userInfo/girl_detail_activity?id=" + itemInfo.getId();
                        RouterUtil.openActivityByRouter(getActivity(), routers);
                        isTouchItem = false;
                    }
                }
            }
        });
        mHomeMarkActiveAdapter.setOnItemSendMsgListener(new HomeMarkCityAdapter.OnItemSendMsgListener() {
            @Override
            public void onSendMsg(final View view, final int position, final UserListDataBean itemInfo) {
                // Checks run in order: network first, then a repeated click on the same view id
                // within 1000 ms, then the scroll guard; each one returns before isTouchItem is
                // taken.
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                if (AppCommon.isFastDoubleNewClick(view.getId(), 1000)) {
                    return;
                }
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                if (!isTouchItem) {
                    isTouchItem = true;
                    // The button's tag is unboxed to boolean, so it must be a non-null Boolean:
                    // true sends an accost message, false opens a private chat.
                    if ((boolean) view.getTag()) {
                        // The target id is "girl_" plus the user id, the same form used for the
                        // private chat here and for room creator ids below.
                        AccostManager.getInstance().sendAccostMsg(getActivity(), "girl_" + String.valueOf(itemInfo.getId()), new IAccostView() {
                            @Override
                            public void onNoBalance() {
                                AsyncBaseLogs.makeELog("余额不足");
                                // Redraws every row before offering the recharge dialog.
                                mHomeMarkActiveAdapter.notifyDataSetChanged();
                                showRechargeDialog();
                            }

                            @Override
                            public void onSendSuccess() {
                                // Views are looked up at the tapped position when the send
                                // succeeds; if the row has scrolled off and the SVGA or image view
                                // is missing, the animation is skipped but the event is still
                                // posted.
                                SVGAImageView accostSvgaView = (SVGAImageView) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_accost_svga);
                                ImageView accostTopImg = (ImageView) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_accost_img);
                                TextView accostSendMsgTxt = (TextView) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_send_msg_txt);
                                RelativeLayout accostBtnLay = (RelativeLayout) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_send_btn);
                                if (accostSvgaView != null && accostTopImg != null) {
                                    playSvga(accostSvgaView, accostTopImg, accostSendMsgTxt, accostBtnLay);
                                }

                                // Type 1 is posted for other subscribers; this fragment's own
                                // refreshAccost redraws only on type 0.
                                AccostEvent accostEvent = new AccostEvent();
                                accostEvent.setType(1);
                                // 发起搭讪事件，刷新frgment页
                                EventBusUtil.postEventByEventBus(accostEvent, "AccostEvent");
                            }
                        });
                        // Released as soon as sendAccostMsg returns, before its callbacks run, so
                        // the button can be tapped again while the send is in flight.
                        isTouchItem = false;
                    } else {
                        MobclickAgent.onEvent(mContext, "home_message_click");
                        RongIM.getInstance().startPrivateChat(getActivity(), "girl_" + String.valueOf(itemInfo.getId()), itemInfo.getUsername());
                        isTouchItem = false;
                    }
                }
            }

            @Override
            public void onImageClick(View view, int position, UserListDataBean itemInfo) {
                // Same scroll guard as a row tap, but always opens the profile, adding type=1 to
                // the route.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                if (!isTouchItem) {
                    isTouchItem = true;
                    // 点击进入个人详情页
                    MobclickAgent.onEvent(mContext, "home_info_click");
                    String routers = "duochat://userInfo/girl_detail_activity?id=" + itemInfo.getId() + "&type=1";
                    RouterUtil.openActivityByRouter(getActivity(), routers);
                    isTouchItem = false;
                }
            }
        });
    }

    //播放svga动画
    private void playSvga(final SVGAImageView svgaImageView, final ImageView accostTopImg, final TextView accostSendMsgTxt, final RelativeLayout accostBtnLay) {
        if (parser != null) {
            // The asset is decoded again on each successful send; onError does nothing, so the
            // static button stays as it was.
            parser.decodeFromAssets("duochat_home_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Plays once: the static image, text and button are hidden while the animation
                    // runs and made visible again in onFinished.
                    svgaImageView.setLoops(1);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            svgaImageView.stopAnimation(true);
                            svgaImageView.setVisibility(View.GONE);
                            accostTopImg.setVisibility(View.VISIBLE);
                            accostSendMsgTxt.setVisibility(View.VISIBLE);
                            accostBtnLay.setVisibility(View.VISIBLE);
                            // RecyclerView throws if the adapter is notified while it is computing
                            // a layout, so the redraw is then put off for 50 ms on the main
                            // thread.
                            if (mRecyclerView.isComputingLayout()) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHomeMarkActiveAdapter.notifyDataSetChanged();
                                    }
                                }, 50);
                            } else {
                                mHomeMarkActiveAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }
                    });
                    svgaImageView.setVideoItem(videoItem);
                    accostTopImg.setVisibility(View.INVISIBLE);
                    accostSendMsgTxt.setVisibility(View.INVISIBLE);
                    accostBtnLay.setVisibility(View.INVISIBLE);
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }

            });
        }
    }

    private void showRechargeDialog() {
        // Every button press dismisses the dialog; only action 1 goes on to open the recharge
        // page.
        AppCommon.showNewRechargeDialog(getContext(), "充值金币和TA畅聊", "她在等你消息哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void cancel() {

            }

            @Override
            public void click(CustomMainDialog dialog, int dialogAction) {
                dialog.dismiss();
                if (dialogAction == 1) {
                    String routers = "duochat://recharge/index_activity";
                    RouterUtil.openActivityByRouter(getContext(), routers);
                }
            }
        }).show();
    }

    /**
     * Also called directly by the refreshList and refreshProvince subscribers. The reload is
     * posted to the main looper rather than run inline, and a banner refresh event is sent with
     * it.
     */
    @Override
    public void onRefresh() {

        //下拉刷新
        new Handler(Looper.getMainLooper()).post(mRefreshRunnable);
        //刷新首页banner
        EventBusUtil.postEventByEventBus(new HomeScrollAdRefreshEvent(0, 1), "HomeScrollAdRefreshEvent");

    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        new Handler(Looper.getMainLooper()).post(mLoadRunnable);
    }

    /**
     * Sets `page` back to 1 and removes footer views before fetching; the old rows stay on screen
     * until refreshListCallBack sees page 1 and clears them.
     */
    private static class RefreshRunnable implements Runnable {
        WeakReference<HomeMarkCityFragment> mFregmentReference;

        public RefreshRunnable(HomeMarkCityFragment mFragment) {
            this.mFregmentReference = new WeakReference<HomeMarkCityFragment>(mFragment);
        }

        @Override
        public void run() {
            if (mFregmentReference != null) {
                HomeMarkCityFragment mFragment = mFregmentReference.get();
                if (mFragment == null) {
                    return;
                }
                mFragment.page = 1;
                mFragment.mHomeMarkActiveAdapter.removeAllFooterView();
                mFragment.mPresenter.fetchMarkCityListV2(mFragment.page);
            }
        }
    }

    /**
     * The reference is always set in the constructor, so only its referent is checked for null.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<HomeMarkCityFragment> mFregmentReference;

        public LoadRunnable(HomeMarkCityFragment mFragment) {
            this.mFregmentReference = new WeakReference<HomeMarkCityFragment>(mFragment);
        }

        @Override
        public void run() {
            HomeMarkCityFragment mFragment = mFregmentReference.get();
            if (mFragment == null) {
                return;
            }
            mFragment.mPresenter.fetchMarkCityListV2(mFragment.page);
        }
    }

    //----------------------presenter view--------------

    @Override
    public void refreshBanner(MatchBannerListBean manager) {

    }

    /**
     * Example: page 1 returns ids 5, 6 and 7; the set is empty, so the whole list is added and
     * `page` becomes 2. Page 2 returns 7 and 8; 7 is already in the set, so only 8 is added and
     * `page` becomes 3. `page` goes up whenever the list is non-empty, even if every id was a
     * duplicate.
     */
    @Override
    public void refreshListCallBack(List<UserListDataBean> list, Boolean isHasMore, int bCode, long cTime, MatchBannerInfo matchBannerInfo) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A first-page response clears the rows and the id set; an empty first page shows the
        // region message and returns without changing the load-more state.
        if (page == 1) {
            mListInfoItem.clear();
            listBeanSet.clear();
            if (list != null && list.size() == 0) {
                mHomeMarkActiveAdapter.notifyDataSetChanged();
                Spanned mSpan = Html.fromHtml("该地区异性较少<br/><font color=#FFD839>换个地区></font>");
                mEmptyView.showError(1, mSpan);
                // False makes a click on the empty view open the city picker instead of retrying.
                isError = false;
                return;
            }
        }
        if (list != null) {
            List<UserListDataBean> newList = new ArrayList<>();
            //先把集合中去重复的
            if (listBeanSet.size() > 0) {
                for (UserListDataBean resultsBean : list) {
                    if (!listBeanSet.contains("" + resultsBean.getId())) {
                        newList.add(resultsBean);
                        listBeanSet.add("" + resultsBean.getId());
                    }
                }
            } else {
                for (UserListDataBean resultsBean : list) {
                    listBeanSet.add("" + resultsBean.getId());
                }
                newList = list;
            }
            if (list.size() > 0) {
                page++;
                mHomeMarkActiveAdapter.addData(newList);
            }
            // An empty list, or isHasMore true, shows the footer's city view and ends load-more;
            // otherwise the city view is hidden and load-more stays open for the next page.
            if(list.size() == 0 || isHasMore){
                if (moreView != null) {
                    moreView.showCityView(true);
                }
                mHomeMarkActiveAdapter.loadMoreEnd();
            } else {
                if (moreView != null) {
                    moreView.showCityView(false);
                }
                mHomeMarkActiveAdapter.loadMoreComplete();
            }
        } else {
            // A null list, on any page, shows the same empty-region message as an empty first page
            // and ends load-more.
            Spanned mSpan = Html.fromHtml("该地区异性较少<br/><font color=#FFD839>换个地区></font>");
            mEmptyView.showError(1, mSpan);
            isError = false;
            mHomeMarkActiveAdapter.loadMoreEnd();
        }
    }

    @Override
    public void refreshRandomCallBack(HomeRandomBean listBean) {

    }

    /**
     * True only after onListNetError; it decides what an empty-view click does and whether
     * refreshDataByNoNetWork retries.
     */
    private boolean isError = false;
    @Override
    public void onListFail(String msg, int code) {
    }

    @Override
    public void onListNetError(String msg, int code) {
        // The UI changes are posted to the main looper; loadMoreFail lets the footer retry the
        // same page, since `page` was not advanced.
        showNetError(msg,code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                mEmptyView.showError(4);
                isError = true;
                mHomeMarkActiveAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void gotoRandomCallBack(int matchLeftTimes) {

    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo roomInfoBaseBean, String matchID, boolean isMine) {

    }

    @Override
    public void showNetError(String msg, int code) {
        super.showNetError(msg, code);
    }

    /**
     * Passes the province and city last reported by the presenter, which are empty until
     * refreshProvinceCallBack has run.
     */
    private void goToCitySetting(){
        Intent intent = new Intent(getActivity(), SetCityActivity.class);
        intent.putExtra("province",currentProvince);
        intent.putExtra("city",currentCity);
        getActivity().startActivity(intent);
    }

    @Override
    public void refreshProvinceCallBack(String province, String city) {
        currentProvince = province;
        currentCity = city;
    }

    /**
     * Called when a match permission request is granted after a dialog: dismisses that dialog,
     * then enters whichever pending room is set, with pushCurrentRoom taking the match room before
     * the party room.
     */
    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (!getActivity().isFinishing()) {
                mPermissonDialog.get().dismiss();
            }
        }

        if (mMatchRoomInfo != null || mPartyRoomInfo != null) {
            pushCurrentRoom();
        }
    }

    /**
     * Same flow for the audio permission: dismisses the stored dialog, then enters the pending
     * voice room.
     */
    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (!getActivity().isFinishing()) {
                mPermissonDialog.get().dismiss();
            }
        }

        if (mAudioRoomInfo != null || mAudioRoomInfo != null) {
            pushAudioRoom();
        }
    }

    /**
     * A match room of type 1 only opens a confirmation dialog and keeps mMatchRoomInfo set,
     * because joinExclusiveRoom reads it when the user confirms. Any other match room is reported
     * to the presenter and launched at once.
     */
    private void pushCurrentRoom() {
        if (mMatchRoomInfo != null) {
            if (mMatchRoomInfo.getType() == 1) { //private room
                showExclusiveDialog();
            } else {
                MobclickAgent.onEvent(getContext(), "HOME_IN_MATCH_CLICK");
                mPresenter.uploadAddRoom(String.valueOf(mMatchRoomInfo.getId()), "2", "0");
                // Host name and head image are passed only when a host name exists; otherwise both
                // are sent as empty strings.
                if (mMatchRoomInfo.getExtInfo() != null && mMatchRoomInfo.getExtInfo().getHostName() != null) {
                    //进入相亲房间
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(getActivity(), false, mMatchRoomInfo.getName(),
                            mMatchRoomInfo.getExtInfo().getChannel_name(), String.valueOf(mMatchRoomInfo.getId()),
                            "girl_" + String.valueOf(mMatchRoomInfo.getCreateId()), mMatchRoomInfo.getExtInfo().getHostName(), mMatchRoomInfo.getExtInfo().getHostHeadImg());
                } else {
                    //进入相亲房间
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(getActivity(), false, mMatchRoomInfo.getName(),
                            mMatchRoomInfo.getExtInfo().getChannel_name(), String.valueOf(mMatchRoomInfo.getId()),
                            "girl_" + String.valueOf(mMatchRoomInfo.getCreateId()), "", "");
                }
                // Cleared only on this branch; a type 1 room is cleared in joinExclusiveRoom.
                mMatchRoomInfo = null;
            }
        } else if (mPartyRoomInfo != null) {
            MobclickAgent.onEvent(getContext(), "HOME_IN_MATCH_CLICK");
            mPresenter.uploadAddRoom(String.valueOf(mPartyRoomInfo.getId()), "2", "3");
            LiveMatchManager.matchPartyStart(getActivity(), false, mPartyRoomInfo.getName(),
                    mPartyRoomInfo.getExtInfo().getChannel_name(), String.valueOf(mPartyRoomInfo.getId()),
                    "girl_" + String.valueOf(mPartyRoomInfo.getCreateId()), mPartyRoomInfo.getExtInfo().getHostName(), mPartyRoomInfo.getExtInfo().getHostHeadImg());
            mPartyRoomInfo = null;
        }
    }

    private void pushAudioRoom() {
        // Reports the join and launches the voice room, then clears the field so a repeated grant
        // does nothing.
        if (mAudioRoomInfo != null) {
            MobclickAgent.onEvent(getContext(), "HOME_IN_MATCH_CLICK");
            mPresenter.uploadAddRoom(String.valueOf(mAudioRoomInfo.getId()), "2", "1");
            LiveMatchManager.matchAudioStart(getActivity(), false, mAudioRoomInfo.getName(),
                    mAudioRoomInfo.getExtInfo().getChannel_name(), String.valueOf(mAudioRoomInfo.getId()),
                    "girl_" + String.valueOf(mAudioRoomInfo.getCreateId()), mAudioRoomInfo.getExtInfo().getHostName(), mAudioRoomInfo.getExtInfo().getHostHeadImg());
            mAudioRoomInfo = null;
        }
    }

    /**
     * Runs from the dialog's commit button with mMatchRoomInfo still set. If the signed-in user
     * created the room, it starts with true and sends no join report; anyone else is reported to
     * the presenter and starts with false.
     */
    private void joinExclusiveRoom() {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (mMatchRoomInfo.getCreateId() == UserStorage.getInstance().getUid()) {
            LiveMatchManager.matchExclusiveStart(getActivity(), true, mMatchRoomInfo.getName(),
                    mMatchRoomInfo.getExtInfo().getChannel_name(), String.valueOf(mMatchRoomInfo.getId()),
                    "girl_" + String.valueOf(mMatchRoomInfo.getCreateId()),
                    mMatchRoomInfo.getExtInfo().getHostName(), mMatchRoomInfo.getExtInfo().getHostHeadImg());
        } else {
            mPresenter.uploadAddRoom(String.valueOf(mMatchRoomInfo.getId()), "2", "4");
            LiveMatchManager.matchExclusiveStart(getActivity(), false, mMatchRoomInfo.getName(),
                    mMatchRoomInfo.getExtInfo().getChannel_name(), String.valueOf(mMatchRoomInfo.getId()),
                    "girl_" + String.valueOf(mMatchRoomInfo.getCreateId()),
                    mMatchRoomInfo.getExtInfo().getHostName(), mMatchRoomInfo.getExtInfo().getHostHeadImg());
        }
        mMatchRoomInfo = null;
    }


    private void showExclusiveDialog() {
        // Cancel only dismisses the dialog, leaving mMatchRoomInfo set.
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom();
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    //-----------------------EventBus------------
    @Subscriber(tag = "HomeListEvent")
    void refreshList(HomeListEvent event) {
        // Only type 1 list events reload this list.
        if (event.getType() != 1) {
            return;
        }

        // Ignores events that arrive before initUIAndAdapter has created the views.
        if (mSwipeRefreshLayout == null || mRecyclerView == null) {
            return;
        }

        // An event that arrives while a refresh is already running is dropped, so only one reload
        // is requested.
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // The spinner is turned on by hand because onRefresh is being called from code, not from a
        // pull gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
        // Scrolls back to the top only when there are rows to scroll through.
        if (mListInfoItem.size() > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Subscriber(tag = "HomeUpdateProvinceEvent")
    void refreshProvince(HomeUpdateProvinceEvent event) {
        // Same flow as refreshList, but any province event reloads, with no type filter.
        if (mSwipeRefreshLayout == null || mRecyclerView == null) {
            return;
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
        if (mListInfoItem.size() > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Subscriber(tag = "AccostEvent")
    void refreshAccost(AccostEvent event) {
        if (event == null) {
            return;
        }
        // Only type 0 redraws the rows; the type 1 event this fragment posts after a send is
        // ignored here.
        if (event.getType() == 0) {
            mHomeMarkActiveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter release its resources when the fragment is destroyed.
        if (mHomeMarkActiveAdapter != null) {
            mHomeMarkActiveAdapter.onRecycle();
        }
    }

    @Subscriber(tag = "HomeActionRefreshEvent")
    public void refreshAdapter(HomeActionRefreshEvent event) {
        // Redraws the rows only when the adapter exists and the list has rows.
        if (event != null && mHomeMarkActiveAdapter != null && mListInfoItem != null && mListInfoItem.size() > 0) {
            mHomeMarkActiveAdapter.notifyDataSetChanged();
        }
    }

}
