/*
 * Shows a paged, pull-to-refresh list of user cards in a RecyclerView, with an optional match-room
 * header card, for a tag string passed to getInstance and compared against TAG, TAG1 and TAG2. The
 * presenter fetches pages and the header room and reports back through refreshListCallBack and
 * onFetchHomeMatchRoom. The field page holds the next page to request, and listBeanSet holds the
 * ids already shown so repeated users are dropped. A tap on a card or the header either opens a
 * profile by router URL, or stores the bean in currentInfo and, after video permission checks,
 * enters its room through pushCurrentRoom. For TAG, the title button chains video, overlay and
 * background-start permission steps before asking the presenter to create a video chat, and
 * EventBus subscribers refresh the list, the accost state and the gray display mode.
 */
package com.lanvelor.module.home.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.gray.GrayManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeBoyAdapter;
import com.lanvelor.module.home.iview.IHomeUserView;
import com.lanvelor.module.home.page.SetCityActivity;
import com.lanvelor.module.home.presenter.HomeUserPresenter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.loadmore.CityLoadMoreView;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.AccostEvent;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeScrollAdOpenEvent;
import com.melrivel.common.event.HomeScrollAdRefreshEvent;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livelist.video.item.MatchVideoListItemView;
import com.melrivel.match.livemanager.LiveManager;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

public class HomeNomalFragment extends BaseFragment<HomeUserPresenter> implements IHomeUserView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, HomeBoyAdapter.OnItemSendMsgListener {

    /**
     * The tag value selects behaviour throughout: TAG and TAG1 get the match-room header and fetch
     * as soon as the view is set up, TAG alone gets the title bar, the video button and gray mode,
     * and TAG2 gets the city footer and fetches its first page only when it first becomes visible.
     */
    public static final  String TAG  = "HomeNomalMainFragment";
    public static final  String TAG1 = "HomeNomalFragment1";
    public static final  String TAG2 = "HomeNomalFragment2";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HomeBoyAdapter     homeBoyAdapter;
    private RecyclerView       mRecyclerView;
    private EmptyDefaultView   mEmptyView;
    private CityLoadMoreView   moreView;

    /**
     * Ids, as strings, of every bean added since the last first-page load; later pages use it to
     * drop users the server sends again. It is cleared together with mListInfoItem whenever page
     * is 1.
     */
    private Set<String>            listBeanSet    = new HashSet<>();
    /**
     * Backing list handed to homeBoyAdapter in initAdapter, so clearing it here and addData on the
     * adapter act on the same list; its indexes do not count header views.
     */
    private List<UserListDataBean> mListInfoItem  = new ArrayList<>();
    /**
     * Next page to request; it starts at 1, RefreshRunnable sets it back to 1, and
     * refreshListCallBack increases it only when a response carries at least one bean.
     */
    private int                    page           = 1;

    private String                 mTag;

    /**
     * Both runnables hold the fragment weakly, so a posted refresh or load does nothing if the
     * fragment has been collected by the time it runs.
     */
    private final RefreshRunnable  mRefreshRunnable = new RefreshRunnable(this);

    private final LoadRunnable     mLoadRunnable    = new LoadRunnable(this);

    private View                   mHeadLineView;

    private MatchVideoListItemView mMatchListItemView;

    private LinearLayout           mMatchRootView;

    private MatchRoomInfo          mMatchRoomInfo;

    /**
     * Weak reference to the last permission dialog shown, so onResume can hide its content and
     * onRequestMatchPermissionsSuccess can dismiss it without this fragment keeping the dialog
     * alive.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Bean whose room is entered once permission is granted; pushCurrentRoom consumes it and sets
     * it back to null, so a second permission callback does not enter the same room again.
     */
    private UserListDataBean currentInfo;

    /**
     * Handler for the delayed overlay check in alertPermisson; reqeustBackGroundPermission removes
     * its pending tasks before each background-start request.
     */
    private Handler requestHandler = new Handler();

    /**
     * Guard that drops a second tap while a message send or header join is being handled; it is
     * set on entry and cleared on each exit path of those flows.
     */
    private boolean isTouchItem = false;

    private boolean isRecommend = false;// 是否点击的是头部推荐位置

    private SVGAParser parser;

    /**
     * True while the header shows a match room; refreshListCallBack then hides the empty view,
     * because the header already fills the screen.
     */
    private boolean isHaveHeadData = false;

    /**
     * The tag is stored as a serializable argument and read back into mTag by initToolBar.
     */
    public static HomeNomalFragment getInstance(String tag) {
        HomeNomalFragment fragment = new HomeNomalFragment();
        Bundle            bundle   = new Bundle();
        bundle.putSerializable("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A permission dialog still showing when the fragment resumes only has its content hidden,
        // and only while the activity is not finishing, so no window of a dying activity is
        // touched.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (mContext != null && !mContext.isFinishing()) {
                mPermissonDialog.get().hiddenContent();
            }
        }

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // mTag is set only here, so initUiAndListener, the click handlers and the subscribers all
        // rely on this method having already run.
        mTag = (String) getArguments().getSerializable("tag");
        if (mTag.equals(TAG)) {
            titleBuilder.setLeftTitleText("同城", 14);
            titleBuilder.setLeftTitleBack(R.drawable.bg_home_chat_title);
            titleBuilder.setLeftTitleView(ScreenUtils.dip2px(mContext, 54), ScreenUtils.dip2px(mContext, 28));
            titleBuilder.getmTitleLeftTextView().getPaint().setFakeBoldText(true);
            titleBuilder.setRightImageRes(R.mipmap.duochat_video_start);
            titleBuilder.setBackColor(Color.TRANSPARENT);
            titleBuilder.setTitleHeight(ScreenUtils.dip2px(mContext, 28));
        } else {
            // Every tag other than TAG hides the toolbar entirely, so the right button below can
            // only be pressed on TAG.
            setToolBarVisible(View.GONE);
        }

    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton clickButton) {
        super.onTitleButtonClicked(clickButton);

        switch (clickButton) {
            case RIGHT:
                if (mTag.equals(TAG)) {
                    addVideoRoom();

                }
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUiAndListener(View view) {
        // Order matters here: the adapter must exist before bindToRecyclerView, setLoadMoreView
        // and addHeaderView, and the header views must be in place before the first header-room
        // result reaches onFetchHomeMatchRoom.
        hiddenStatusView();
        hiddenTitleLine();
        parser = new SVGAParser(getContext());
        mRecyclerView = view.findViewById(R.id.home_boy_recycler_view);

        mSwipeRefreshLayout = view.findViewById(R.id.home_swipeLayout);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        initAdapter();

        homeBoyAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(homeBoyAdapter);
        // Only TAG2 swaps the default load-more footer for a city footer; its link opens
        // SetCityActivity with the last province and city that refreshProvinceCallBack stored.
        if (mTag.equals(TAG2)) {
            moreView = new CityLoadMoreView();
            moreView.setOnCityListener(new CityLoadMoreView.OnCityListener() {
                @Override
                public void onCityClick() {
                    goToCitySetting();
                }
            });
            homeBoyAdapter.setLoadMoreView(moreView);
        }

        // Each scroll event that leaves position 0 (the header when one is added) as the first
        // visible item restarts the header video; onStartVideo does nothing until a match room has
        // been set.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    AsyncBaseLogs.makeELog("onScrolled--->" + firstVisibleItemPosition);
                    if (firstVisibleItemPosition == 0) {
                        onStartVideo();
                    }
                }
            }
        });

        homeBoyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {

                // A tap while the list is not idle (state 0) only stops the scroll, so the touch
                // that halts a fling does not also open a card.
                if (mRecyclerView.getScrollState() != 0) {
                    mRecyclerView.stopScroll();
                    return;
                }
                // List taps clear isRecommend, so pushCurrentRoom reports "2" for them, while a
                // header tap sets it and reports "1".
                isRecommend = false;
                final UserListDataBean dataBean = mListInfoItem.get(position);

                // The pair room wins over the video room when both are present; a bean with
                // neither opens the profile page by router URL with its id and logs an analytics
                // event.
                if (dataBean.getPairRoom() != null && dataBean.getPairRoom().getExtInfo() != null) {
                    currentInfo = dataBean;
                    // The bean is stored in currentInfo first, so the room can be entered either
                    // from hasPermisson here or later from onRequestMatchPermissionsSuccess once a
                    // permission request comes back.
                    CallPermissonManager.checkVideoPermissonByFragment(HomeNomalFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            if (currentInfo != null) {
                                pushCurrentRoom();
                            }
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                        }

                        @Override
                        public void hasNoPermisson() {

                        }
                    });
                } else if (dataBean.getVedioRoom() != null && dataBean.getVedioRoom().getExtInfo() != null) {
                    currentInfo = dataBean;
                    CallPermissonManager.checkVideoPermissonByFragment(HomeNomalFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            if (currentInfo != null) {
                                pushCurrentRoom();
                            }
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                        }

                        @Override
                        public void hasNoPermisson() {

                        }
                    });
                } else {
                    MobclickAgent.onEvent(mContext, "home_info_click");
                    String url = "duochat://userInfo/user_detail_activity" + "?id=" + dataBean.getId();
                    RouterUtil.openActivityByRouter(getActivity(), url);
                }
            }
        });

        // TAG and TAG1 add the header and load the header room and first page straight away; TAG2
        // waits for setUserVisibleHint to load anything.
        if (mTag.equals(TAG1) || mTag.equals(TAG)) {
            addHeaderView();
            mPresenter.fetchHomeMatchRoom(false);
            mPresenter.fetchUserData(page, mTag);
        }
        if (mTag.equals(TAG)) {
            mPresenter.fetchRandomAction();
            // Gray mode is restored from the stored flag; any exception from the gray layer is
            // swallowed so the rest of setup still completes.
            try {
                if (UserStorage.getInstance().isAppGrayTime()) {
                    GrayManager.getInstance().setLayerGrayType(mRootView, true);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * The adapter shares mListInfoItem, and the refresh spinner is turned on here so the first
     * fetch shows as loading until refreshListCallBack or onListNetError turns it off.
     */
    private void initAdapter() {
        homeBoyAdapter = new HomeBoyAdapter(R.layout.home_boy_item_layout, mListInfoItem);
        homeBoyAdapter.setTag(mTag);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        homeBoyAdapter.openLoadAnimation();
        homeBoyAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getActivity());
        homeBoyAdapter.setEmptyView(mEmptyView);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {

                // After a failed load, a tap on the empty view retries the same page and, for TAG
                // and TAG1, the header room; after an empty result, TAG2 opens city settings and
                // the other tags do nothing.
                if (isError) {
                    if (mTag.equals(TAG1) || mTag.equals(TAG)) {
                        mPresenter.fetchHomeMatchRoom(false);
                    }
                    mPresenter.fetchUserData(page, mTag);
                } else if (mTag.equals(TAG2)) {
                    goToCitySetting();
                }
            }
        });

        homeBoyAdapter.setOnItemSendMsgListener(this);
    }

    @Override
    public void onRefresh() {
        // The page reset and fetch run from a posted runnable rather than inline. Without girl
        // status the scroll-ad event always carries 0; with girl status it carries 0 only for TAG1
        // and 1 for every other tag.
        new Handler().post(mRefreshRunnable);
        boolean isBoy = true;
        if (!UserStorage.getInstance().getGirlStatus()) {
            EventBusUtil.postEventByEventBus(new HomeScrollAdRefreshEvent(1, isBoy ? 0 : 1), "HomeScrollAdRefreshEvent");
        } else {
            if (mTag.equals(TAG1)) {
                isBoy = true;
            } else {
                isBoy = false;
            }
            EventBusUtil.postEventByEventBus(new HomeScrollAdRefreshEvent(1, isBoy ? 0 : 1), "HomeScrollAdRefreshEvent");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs on a posted runnable that reads page when it runs; by then refreshListCallBack has
        // already moved page past the last page it loaded.
        new Handler().post(mLoadRunnable);
    }


    /**
     * 刷新当前界面的展示数据回调
     *
     * @param queryInfoRespBeanList ：当前界面的展示数据
     * @param hasNextPage           ：是否还有下一页
     * @param listType              ：当前列表的类型
     */
    @Override
    public synchronized void refreshListCallBack(List<UserListDataBean> queryInfoRespBeanList, Boolean hasNextPage, int listType, long mServiceTime, MatchBannerInfo bannerInfo) {

        // On page 1 the old list and id set are cleared before merging, so a refresh replaces all
        // content. An empty first page shows the empty view and sets isError false, so a tap on it
        // opens city settings on TAG2 instead of retrying.
        if (page == 1) {
            mListInfoItem.clear();
            listBeanSet.clear();
            homeBoyAdapter.notifyDataSetChanged();
            if (!mTag.equals(TAG)) {
                EventBusUtil.postEventByEventBus(new HomeScrollAdOpenEvent(), "HomeScrollAdOpenEvent");
            }
            if (queryInfoRespBeanList == null || (queryInfoRespBeanList != null && queryInfoRespBeanList.size() == 0)) {
                if (mTag.equals(TAG2)) {//没有异性的背景色
                    Spanned spanned = Html.fromHtml("该地区异性较少<br/><font color=#FFD839>换个地区></font>");
                    mEmptyView.showError(1, spanned);
                } else {
                    mEmptyView.showEmpty(4, "还没有异性哦");
                }
                isError = false;
            }
        }
        // The banner is attached to the first bean of this response, which on a later page is not
        // the top of the whole list.
        if (bannerInfo != null) {
            if (queryInfoRespBeanList.size() > 0) {
                queryInfoRespBeanList.get(0).setBanner(bannerInfo);
            }
        }

        List<UserListDataBean> newList = new ArrayList<>();
        // An empty id set marks the first batch, so the whole response is taken as it is;
        // otherwise any bean whose id is already in the set is dropped. Example: set {5, 7},
        // response ids 7 and 9, so only 9 is added and the set becomes {5, 7, 9}.
        if (listBeanSet.size() > 0) {
            for (UserListDataBean bean : queryInfoRespBeanList) {
                if (!listBeanSet.contains(bean.getId() + "")) {
                    bean.setServiceTime(mServiceTime);
                    newList.add(bean);
                    listBeanSet.add(bean.getId() + "");
                }
            }
        } else {
            for (UserListDataBean bean : queryInfoRespBeanList) {
                bean.setServiceTime(mServiceTime);
                listBeanSet.add(bean.getId() + "");
            }
            newList = queryInfoRespBeanList;
        }
        // page advances whenever the server returned beans, even if all were duplicates and
        // newList is empty, so the next load asks for the following page rather than repeating
        // this one.
        if (queryInfoRespBeanList.size() > 0) {
            page++;
            homeBoyAdapter.addData(newList);
        }

        // An empty response or hasNextPage false ends loading and, on TAG2, shows the city link in
        // the footer; otherwise the footer is reset for the next load and the city link is hidden.
        if (queryInfoRespBeanList.size() == 0 || !hasNextPage) {
            if (mTag.equals(TAG2) && moreView != null) {
                moreView.showCityView(true);
            }
            homeBoyAdapter.loadMoreEnd();
        } else {
            if (mTag.equals(TAG2) && moreView != null) {
                moreView.showCityView(false);
            }
            homeBoyAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setRefreshing(false);

        // When the header holds a room the empty view is hidden even if the list is empty, so the
        // empty message does not cover the header.
        if (isHaveHeadData) {
            mEmptyView.hidden();
        }
    }

    private String currentProvince = "";
    private String currentCity     = "";

    @Override
    public void refreshProvinceCallBack(String province, String city) {
        // Kept only to prefill SetCityActivity from goToCitySetting.
        currentProvince = province;
        currentCity = city;
    }

    @Override
    public void refreshBanner(MatchBannerListBean matchBannerListBean) {

    }

    @Override
    public void refreshScrollAd(List<HomeScrollAdBean.HomeScrollAdItemBean> homeScrollAdItemBeans) {

    }


    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String matchBgUrl, boolean forceRefresh) {
        // A room without a name counts as no room: the header is hidden and isHaveHeadData is
        // cleared, so an empty list shows its empty view again.
        if (matchRoomInfo != null && matchRoomInfo.getName() != null) {

            mMatchListItemView.setVideoPath(matchBgUrl);
            mMatchListItemView.showInfo(matchRoomInfo, true);
            mMatchRootView.setVisibility(View.VISIBLE);
            mEmptyView.hidden();
            isHaveHeadData = true;
        } else {
            mMatchRootView.setVisibility(View.GONE);
            isHaveHeadData = false;
        }
    }


    @Override
    public void addVideoRoomSuccess(final WaitVideoBean roomBean) {
        // If the call engine is still being released, opening the float window waits 1500 ms;
        // otherwise it opens at once. Both paths show the tip dialog, set the price, and then
        // start with the wait-room channel name from roomBean.
        if (CallWorkService.getInstance().isDestroy()) {
            AsyncBaseLogs.makeLog(getClass(), "创建视频聊请求成功，引擎在释放中，延时开启画面.");
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCommon.showVideoChatTipDialog(getActivity());
                    SingleAnchorVideoProxy.getInstance().setPrice(roomBean.getData().getPrice());
                    SingleVideoProEntrance.getInstance().startVideoProByFloatBox(getActivity(), roomBean.getData().getWait_room_channel_name(), true, false);
                }
            }, 1500L);
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "创建视频聊请求成功，启动小窗口");
        AppCommon.showVideoChatTipDialog(getActivity());
        SingleAnchorVideoProxy.getInstance().setPrice(roomBean.getData().getPrice());
        SingleVideoProEntrance.getInstance().startVideoProByFloatBox(getActivity(), roomBean.getData().getWait_room_channel_name(), true, false);
    }


    private boolean isFirstShow = true;

    private boolean isError = false;

    /**
     * 获取当前界面展示数据失败回调
     */
    @Override
    public void onListNetError(String message, int errorCode) {
        showNetError(message, errorCode);
        // isError true makes a tap on the empty view retry the fetch; load-more is marked failed
        // and the spinner stopped so neither stays in the loading state.
        isError = true;
        mSwipeRefreshLayout.setRefreshing(false);
        homeBoyAdapter.loadMoreFail();
        mEmptyView.showError(4);
    }

    @Override
    public void showNetError(String message, int errorCode) {
        super.showNetError(message, errorCode);
    }


    @Override
    public void onUpdateAction() {
        // Redraws every card, so rows pick up state that changed outside the list.
        if (homeBoyAdapter != null) {
            homeBoyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSendMsg(View view, final int position, final UserListDataBean dataBean) {

        // The checks run in this order: network, a 1000 ms double-tap guard per view id, a list
        // that is still scrolling, and then isTouchItem; each one that fails ends the tap.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
            return;
        }

        if (AppCommon.isFastDoubleNewClick(view.getId(), 1000L)) {
            return;
        }
        if (mRecyclerView.getScrollState() != 0) {
            mRecyclerView.stopScroll();
            return;
        }

        if (!isTouchItem) {
            isTouchItem = true;
        } else {
            return;
        }

        // The view's tag must be a Boolean set on the button; true sends an accost message, and
        // false opens a private chat and raises the bean's click count.
        boolean hasAccost = (Boolean) view.getTag();
        if (hasAccost) {
            AccostManager.getInstance().sendAccostMsg(getActivity(), "user_" + String.valueOf(dataBean.getId()), new IAccostView() {
                @Override
                public void onNoBalance() {
                    AsyncBaseLogs.makeELog("余额不足");
                    homeBoyAdapter.notifyDataSetChanged();
                    showRechargeDialog();
                }

                @Override
                public void onSendSuccess() {
                    // Views are looked up by adapter position when the send succeeds; if the SVGA
                    // or heart view is not found the animation is skipped, but the AccostEvent is
                    // still posted.
                    SVGAImageView svgaImageView = (SVGAImageView) homeBoyAdapter.getViewByPosition(position, R.id.mark_active_accost_svga);
                    ImageView imageView = (ImageView) homeBoyAdapter.getViewByPosition(position, R.id.mark_active_accost_img);
                    TextView textView = (TextView) homeBoyAdapter.getViewByPosition(position, R.id.mark_active_send_msg_txt);
                    RelativeLayout layout = (RelativeLayout) homeBoyAdapter.getViewByPosition(position, R.id.mark_active_send_btn);
                    if (svgaImageView != null && imageView != null) {
                        playSvga(svgaImageView, imageView, textView, layout);
                    }
                    // This posts type 0; refreshAccost in this fragment acts only on type 1.
                    AccostEvent accostEvent = new AccostEvent();
                    accostEvent.setType(0);
                    EventBusUtil.postEventByEventBus(accostEvent, "AccostEvent");
                }
            });
            isTouchItem = false;
        } else {
            MobclickAgent.onEvent(mContext, "home_message_click");
            // position is shifted by the header count to index mListInfoItem, which holds no
            // header entries.
            mListInfoItem.get(position - homeBoyAdapter.getHeaderLayoutCount()).addClickNum();
            RongIM.getInstance().startPrivateChat(getActivity(), "user_" + String.valueOf(dataBean.getId()), dataBean.getNickname());
            isTouchItem = false;
        }

    }

    /**
     * Routes a tap from the adapter's own listener the same way as the item click listener above,
     * but leaves isRecommend unchanged and logs no analytics event.
     */
    @Override
    public void onItemClick(final View view, final int position, final UserListDataBean dataBean) {

        if (mRecyclerView.getScrollState() != 0) {
            mRecyclerView.stopScroll();
            return;
        }

        if (dataBean.getPairRoom() != null && dataBean.getPairRoom().getExtInfo() != null) {
            currentInfo = dataBean;
            CallPermissonManager.checkVideoPermissonByFragment(HomeNomalFragment.this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    if (currentInfo != null) {
                        pushCurrentRoom();
                    }
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        } else if (dataBean.getVedioRoom() != null && dataBean.getVedioRoom().getExtInfo() != null) {
            currentInfo = dataBean;
            CallPermissonManager.checkVideoPermissonByFragment(HomeNomalFragment.this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    if (currentInfo != null) {
                        pushCurrentRoom();
                    }
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        } else {
            String url = "duochat://userInfo/user_detail_activity" + "?id=" + dataBean.getId();
            RouterUtil.openActivityByRouter(getActivity(), url);
        }
    }

    @Override
    public void onItemBanner(View view, int position, MatchBannerInfo bannerInfo) {

        String url;
        Bundle bundle = new Bundle();
        // Normal users get the banner's url and every other user type its girl_url; either is
        // opened in HelpWebActivity with activity type 1 and the clear-cache flag set.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            url = bannerInfo.getUrl();
            bundle.putString("KEY_INTENT_ACTIVITY", url);
        } else {
            url = bannerInfo.getGirl_url();
            bundle.putString("KEY_INTENT_ACTIVITY", url);
        }
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
        Intent intent = new Intent(getContext(), HelpWebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Any toast still showing is dismissed before the fragment leaves its activity.
        ToastUtil.dismissToast();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter gets a chance to release what it holds once the fragment is destroyed.
        if (homeBoyAdapter != null) {
            homeBoyAdapter.onRecycle();
        }
    }

    /**
     * 权限判断
     */

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // Runs after the permissions are granted from a request: any open permission dialog is
        // dismissed while the activity is alive, and then the room still held in currentInfo is
        // entered.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (!getActivity().isFinishing()) {
                mPermissonDialog.get().dismiss();
            }
        }
        if (currentInfo != null) {
            pushCurrentRoom();
        }
    }

    /**
     * Pair rooms of type 1 go through joinExclusiveRoom, other pair rooms start a match-maker
     * room, and video rooms start a party room. Each start first reports the join with "1" for the
     * header or "2" for the list, and with "0", "4" or "3" by room kind.
     */
    private void pushCurrentRoom() {
        if (currentInfo != null) {
            if (currentInfo.getPairRoom() != null && currentInfo.getPairRoom().getExtInfo() != null) {
                if (currentInfo.getPairRoom().getType() == 1) {

                    joinExclusiveRoom();
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                    if (isRecommend) {
                        // 主页首个栏目相量方房间
                        mPresenter.uploadAddRoom(String.valueOf(currentInfo.getPairRoom().getId()), "1", "0");
                    } else {
                        mPresenter.uploadAddRoom(String.valueOf(currentInfo.getPairRoom().getId()), "2", "0");
                    }

                    // The creator id is passed with a "girl_" prefix, and the last two arguments
                    // are empty strings.
                    LiveMatchManager.matchMakerStart(getActivity(), false, currentInfo.getPairRoom().getName(), currentInfo.getPairRoom().getExtInfo().getChannel_name(), String.valueOf(currentInfo.getPairRoom().getId()), "girl_" + String.valueOf(currentInfo.getPairRoom().getCreateId()), "", "");

                }
            } else if (currentInfo.getVedioRoom() != null && currentInfo.getVedioRoom().getExtInfo() != null) {
                AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
                if (isRecommend) {
                    mPresenter.uploadAddRoom(String.valueOf(currentInfo.getVedioRoom().getId()), "1", "3");
                } else {
                    mPresenter.uploadAddRoom(String.valueOf(currentInfo.getVedioRoom().getId()), "2", "3");
                }
                LiveMatchManager.matchPartyStart(getActivity(), false, currentInfo.getVedioRoom().getName(), currentInfo.getVedioRoom().getExtInfo().getChannel_name(), String.valueOf(currentInfo.getVedioRoom().getId()), "girl_" + String.valueOf(currentInfo.getVedioRoom().getCreateId()), "", "");
            }
            // Cleared after any room is started, so a later permission callback cannot enter it
            // again.
            currentInfo = null;
        }
    }

    /**
     * Uses currentInfo's pair room without null checks, so it relies on pushCurrentRoom having
     * checked it first.
     */
    private void joinExclusiveRoom() {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (isRecommend) {
            mPresenter.uploadAddRoom(String.valueOf(currentInfo.getPairRoom().getId()), "1", "4");
        } else {
            mPresenter.uploadAddRoom(String.valueOf(currentInfo.getPairRoom().getId()), "2", "4");
        }

        LiveMatchManager.matchExclusiveStart(getActivity(), false, currentInfo.getPairRoom().getName(), currentInfo.getPairRoom().getExtInfo().getChannel_name(), String.valueOf(currentInfo.getPairRoom().getId()), "girl_" + String.valueOf(currentInfo.getPairRoom().getCreateId()), "", "");

    }


    private void addVideoRoom() {

        // Proceeds only when no single-pro session is open, the anchor proxy is closed, and the
        // tap is not within 500 ms of the last one; otherwise the tap does nothing.
        if (!CallCheckUtil.isOpenSinglePro() && SingleAnchorVideoProxy.getInstance().isCloseed() && !AppCommon.isFastDoubleClick(500L)) {

            // Only MARK_USER with girl status passes; MARK_USER without it and every other user
            // type get the verification toast.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (!UserStorage.getInstance().getGirlStatus()) {
                    ToastUtil.showToast("请先实名认证");
                    return;
                }

                // 判断是否有其他可打电话的模式
                if (CallSwitchModeUtils.getInstance().joinVideoProModeExistOtherMode() || CallCheckUtil.hasCallSession()) {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊有其他模式存在", "mode:" + CallSwitchModeUtils.getInstance().getJoinModeType());
                    return;
                }

                // 设置当前模式
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_PRO_MODEL);

                //需再请求悬浮窗权限 ,后台弹出权限
                CallPermissonManager.checkVideoPermissonByFragment(HomeNomalFragment.this, 24, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        AsyncBaseLogs.makeELog("请求悬浮窗权限");
                        requestAlertWindowPermission();

                    }

                    @Override
                    public void showDialog(PermissonDialog permissonDialog) {
                        mPermissonDialog = new WeakReference<>(permissonDialog);
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }
                });

            } else {
                ToastUtil.showToast("请先实名认证");
            }
        }
    }

    /**
     * 悬浮窗权限申请
     */
    private void requestAlertWindowPermission() {
        // Request code 28 matches the mode that alertPermisson handles, so a PermissonEvent with
        // mode 28 resumes the chain from there when it is not resumed here.
        CallPermissonManager.checkAlertWindowPermissonByFragment(HomeNomalFragment.this, 28, new CallPermissonCallBack() {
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
     * 后台弹出界面权限申请
     */
    private void reqeustBackGroundPermission() {
        if (requestHandler != null) {
            // Pending delayed overlay checks are removed so the background step does not start a
            // second time from alertPermisson.
            requestHandler.removeCallbacksAndMessages(null);
        }
        // Request code 29 matches the other mode that alertPermisson handles; once granted, the
        // chain ends in requestCreateVideo.
        CallPermissonManager.checkBackGroundPermissonByFragment(HomeNomalFragment.this, 29, new CallPermissonCallBack() {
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

    private void requestCreateVideo() {
        // The create request is sent from onCloseActionFinish; if the call engine is still being
        // released, it is sent 1500 ms later behind the loading dialog.
        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
            @Override
            public void onCloseActionFinish() {
                showDialogLoading("正在开启视频聊");
                if (CallWorkService.getInstance().isDestroy()) {
                    AsyncBaseLogs.makeLog(getClass(), "创建视频聊失败，引擎在释放中...");
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.fetchCreateVideo();
                        }
                    }, 1500L);
                    return;
                }
                showDialogLoading("正在开启视频聊");
                mPresenter.fetchCreateVideo();
            }
        }, "DIALOG_LOADING");

    }


    @Subscriber(tag = "PermissonEvent")
    void alertPermisson(PermissonEvent event) {
        // Only TAG handles these events. Mode 28 waits 800 ms before checking the overlay
        // permission again and then continues to the background step; mode 29 checks the MIUI
        // background-start permission and then creates the video.
        if (event.getMode() == 28 && mTag.equals(TAG)) {
            AsyncBaseLogs.makeELog("悬浮窗设置通知");
            requestHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtils.checkAlertWindowPermission(getActivity())) {
                        reqeustBackGroundPermission();
                    } else {
                        ToastUtil.showToast("悬浮窗权限申请失败");
                    }
                }
            }, 800);
        } else if (event.getMode() == 29 && mTag.equals(TAG)) {
            if (PermissionUtils.hasBackgroundStartPermissionInMIUI(getActivity())) {
                requestCreateVideo();
            } else {
                ToastUtil.showToast("后台弹出界面权限申请失败");
            }
        }
    }

    @Subscriber(tag = "HomeListEvent")
    void refreshList(HomeListEvent event) {
        // Event type 2 refreshes TAG1, and type 3 refreshes TAG2 and TAG; every other combination
        // is ignored.
        if (event.getType() == 2 && mTag.equals(TAG1)) {
            refreshList();
        } else if (event.getType() == 3 && mTag.equals(TAG2)) {
            refreshList();
        } else if (event.getType() == 3 && mTag.equals(TAG)) {
            refreshList();
        }
    }

    /**
     * Does nothing before the views exist or while a refresh is already running, so requests do
     * not stack; it scrolls to the top only when there are items.
     */
    public void refreshList() {
        if (mSwipeRefreshLayout != null && mRecyclerView != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
            if (mListInfoItem.size() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public void cancelVideoRequest() {
        if (mPresenter != null) {
            // Passes the cancel to the presenter when it exists.
            mPresenter.cancelVideoRequest();
        }
    }

    private void addHeaderView() {
        // Inflated with the RecyclerView's parent for layout params but not attached;
        // setHeaderAndEmpty(true) keeps the header visible while the empty view is showing.
        View view = getLayoutInflater().inflate(R.layout.home_user_header, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchListItemView = view.findViewById(R.id.match_home_item_view);
        mMatchRootView = view.findViewById(R.id.match_home_item_root_view);

        mHeadLineView = view.findViewById(R.id.view_head_line);
        mHeadLineView.setVisibility(View.GONE);

        homeBoyAdapter.setHeaderAndEmpty(true);

        homeBoyAdapter.addHeaderView(view);

        if ((!TextUtils.isEmpty(mTag) && (mTag.equals(TAG1) || mTag.equals(TAG)))) {
            mMatchListItemView.setMatchType(1);
        }

        mMatchListItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A tap while isTouchItem is set, or within 500 ms of the last tap on this view,
                // is dropped.
                if (isTouchItem || AppCommon.isFastDoubleNewClick(v.getId(), 500L)) {
                } else {
                    isTouchItem = true;
                    // The room is marked visible and its click count raised on the header's own
                    // object before mMatchRoomInfo takes it.
                    if (!mMatchListItemView.getmMatchRoomInfo().isVisible()) {
                        mMatchListItemView.getmMatchRoomInfo().setVisible(true);
                    }
                    mMatchListItemView.getmMatchRoomInfo().addClickNum();
                    mMatchRoomInfo = mMatchListItemView.getmMatchRoomInfo();
                    isRecommend = true;
                    // The header room goes into a new currentInfo as its pair room, so a list
                    // item's bean waiting in currentInfo is never changed.
                    currentInfo = new UserListDataBean();
                    currentInfo.setPairRoom(mMatchRoomInfo);

                    CallPermissonManager.checkVideoPermissonByFragment(HomeNomalFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            if (currentInfo != null) {
                                MobclickAgent.onEvent(getContext(), "home_recommend_click");
                                pushCurrentRoom();
                                // 500 ms after entering, the header room is fetched again with
                                // forceRefresh true.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.fetchHomeMatchRoom(true);
                                    }
                                }, 500);
                            }
                            // isTouchItem is cleared on all three callbacks, so the header can be
                            // tapped again whatever the permission outcome.
                            isTouchItem = false;
                        }

                        @Override
                        public void hasNoPermisson() {
                            isTouchItem = false;
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<>(dialog);
                            isTouchItem = false;
                        }
                    });
                }
            }
        });
    }

    public void onStartVideo() {
        // Both start and stop need the header view and a room, so they do nothing before the first
        // room arrives or on TAG2, which has no header.
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            mMatchListItemView.startVideo();
        }
    }

    public void onStopVideo() {
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            mMatchListItemView.stopVideo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the view exists, hence the null checks. The header video follows
        // visibility, and TAG2 loads its first page here, the first time it becomes visible only.
        super.setUserVisibleHint(isVisibleToUser);
        if (mTag != null && (mTag.equals(TAG1) || mTag.equals(TAG))) {
            if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
                if (isVisibleToUser) {
                    onStartVideo();
                } else {
                    onStopVideo();
                }
            }
        }
        if (mTag != null && mTag.equals(TAG2)) {
            if (isFirstShow && isVisibleToUser) {
                isFirstShow = false;
                mPresenter.fetchUserData(page, mTag);
            }
        }
    }

    @Subscriber(tag = "ActionStatusEvent")
    public void refreshGray(ActionStatusEvent event) {
        // Redraws the cards, then for TAG stores the gray flag from ActionManager; the gray layer
        // is applied or cleared only when GrayManager's current state differs, and any exception
        // is swallowed.
        if (homeBoyAdapter != null) {
            homeBoyAdapter.notifyDataSetChanged();
        }

        if (mTag.equals(TAG)) {
            boolean grayState = ActionManager.getInstance().getGrayAction();
            if (grayState) {
                UserStorage.getInstance().setAppGrayTime(true);
                if (!GrayManager.getInstance().isGray()) {
                    try {
                        GrayManager.getInstance().setLayerGrayType(mRootView, true);
                    } catch (Exception e) {
                    }
                }
            } else {
                UserStorage.getInstance().setAppGrayTime(false);
                if (GrayManager.getInstance().isGray()) {
                    try {
                        GrayManager.getInstance().clearLayerGrayType(mRootView, true);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void goToCitySetting() {
        // Passes the last province and city from refreshProvinceCallBack, or their initial values
        // if that callback has not run yet.
        Intent intent = new Intent(getActivity(), SetCityActivity.class);
        intent.putExtra("province", currentProvince);
        intent.putExtra("city", currentCity);
        getActivity().startActivity(intent);
    }

    @Subscriber(tag = "HomeUpdateProvinceEvent")
    void refreshProvince(HomeUpdateProvinceEvent event) {

        // Handled the same way as refreshList, and for every tag.
        if (mSwipeRefreshLayout != null && mRecyclerView != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
            if (mListInfoItem.size() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Reads page and mTag when it runs, not when it is posted, so it picks up the page that
     * refreshListCallBack last set.
     */
    private static class LoadRunnable implements Runnable {

        WeakReference<HomeNomalFragment> mFregmentReference;

        public LoadRunnable(HomeNomalFragment fragment) {
            mFregmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            HomeNomalFragment fragment = mFregmentReference.get();
            if (fragment == null) {
                return;
            }
            fragment.mPresenter.fetchUserData(fragment.page, fragment.mTag);
        }

    }

    /**
     * Sets page back to 1 so the next refreshListCallBack clears the list, removes footers, and
     * fetches the first page; TAG and TAG1 also fetch the header room.
     */
    private static class RefreshRunnable implements Runnable {

        WeakReference<HomeNomalFragment> mFregmentReference;

        public RefreshRunnable(HomeNomalFragment fragment) {
            mFregmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (mFregmentReference != null) {
                HomeNomalFragment fragment = mFregmentReference.get();
                if (fragment == null) {
                    return;
                }
                fragment.page = 1;
                fragment.mSwipeRefreshLayout.setRefreshing(true);
                fragment.homeBoyAdapter.removeAllFooterView();
                fragment.mPresenter.fetchUserData(fragment.page, fragment.mTag);
                if (fragment.mTag.equals(TAG1) || fragment.mTag.equals(TAG)) {
                    fragment.mPresenter.fetchHomeMatchRoom(false);
                }
            }
        }

    }

    /**
     * The asset is decoded again on every call. While the one-loop animation plays, the heart,
     * text and send button are hidden, and they come back when it finishes.
     */
    private void playSvga(final SVGAImageView svgaImageView, final ImageView heartView, final TextView textView, final RelativeLayout sendBtn) {
        if (parser != null) {
            parser.decodeFromAssets("duochat_home_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaImageView.setLoops(1);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            svgaImageView.stopAnimation(true);
                            svgaImageView.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                            heartView.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.VISIBLE);
                            // RecyclerView rejects a data change notice while it is computing
                            // layout, so in that case the notice is posted 50 ms later on the main
                            // looper.
                            if (mRecyclerView.isComputingLayout()) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        homeBoyAdapter.notifyDataSetChanged();
                                    }
                                }, 50);
                            } else {
                                homeBoyAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    svgaImageView.setVideoItem(videoItem);
                    heartView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    sendBtn.setVisibility(View.INVISIBLE);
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
        // Any click dismisses the dialog; a count of 1 also opens the recharge page by router.
        AppCommon.showNewRechargeDialog(getContext(), "充值金币和TA畅聊", "她在等你消息哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog customMainDialog, int count) {
                customMainDialog.dismiss();
                if (count == 1) {//确定
                    String url = "duochat://recharge/index_activity";
                    RouterUtil.openActivityByRouter(getContext(), url);
                }
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Subscriber(tag = "AccostEvent")
    void refreshAccost(AccostEvent event) {
        // Only type 1 redraws the cards; type 0, which onSendMsg posts, is ignored here.
        if (event != null) {
            if (event.getType() == 1) {
                homeBoyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into event delivery for its @Subscriber methods.
        return true;
    }

}
