/*
 * Shows a paged, pull-to-refresh list of users with a video room header row, and routes taps on
 * rows, greet buttons, images, banners and the header to chat, profile, web or live-room screens.
 * The presenter fetches pages and the header room, and refreshListCallBack appends deduplicated
 * rows to mListInfoItem, the list the adapter renders, then advances page. Refresh and load-more
 * are posted as runnables that share isLoadingMore and refreshPending, so a refresh asked for
 * during a load-more runs only after that load answers. Rows and the header carry seen flags and
 * click counts; reportList and reportMatch upload them, and the report callbacks reset them.
 * Entering a room first passes a permission check and stores the chosen room in a field;
 * pushCurrentRoom then starts that room and clears the field.
 */
package com.lanvelor.module.home.fragment.girl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.reporter.ItemViewReporterApi;
import com.android.baselibrary.reporter.ItemViewReporterFactory;
import com.android.baselibrary.reporter.OnExposeCallback;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ReportSPUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeMarkActiveAdapter;
import com.lanvelor.module.home.iview.IHomeGirlView;
import com.lanvelor.module.home.presenter.HomeGirlPresenter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.report.IReporterView;
import com.garsatix.manager.report.ReporterPresenter;
import com.garsatix.manager.report.bean.ReporterBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.listener.SingleVideoProCheckListener;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.AccostEvent;
import com.melrivel.common.event.HomeActionRefreshEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeScrollAdRefreshEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livelist.video.item.MatchVideoListItemView;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;
import com.garsatix.manager.report.ReporterConstant;

/**
 * Acts as the presenter's list view, the adapter's load-more listener, the swipe refresh listener
 * and the report view. mPresenter is inherited from BaseFragment and is first used in
 * initUiAndListener.
 */
public class HomeMarkActiveFragment extends BaseFragment<HomeGirlPresenter> implements IHomeGirlView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IReporterView {


    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HomeMarkActiveAdapter mHomeMarkActiveAdapter;
    /**
     * Holds the string id of every row currently in mListInfoItem. Later pages skip any row whose
     * id is already here, and a page-1 answer clears the set together with the list.
     */
    private Set<String> listBeanSet = new HashSet<>();
    /**
     * This same list object is handed to the adapter, so rows appended with addData appear here.
     * The click, exposure and report code read and flag rows through it.
     */
    private List<UserListDataBean> mListInfoItem = new ArrayList<>();
    /**
     * Holds the next page number to request. Refresh resets it to 1, and each non-empty answer
     * adds one: after page 1 returns rows, the next load-more asks for page 2.
     */
    private int page = 1;
    private EmptyDefaultView mEmptyView;
    /**
     * Both runnables hold the fragment only weakly, so a run that is still queued after the
     * fragment is gone just returns.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    private SVGAParser parser;
    /**
     * Single-tap guard shared by the row, greet, image and header click paths. Each path sets it
     * before acting and each of its callbacks clears it, so a second tap while a check is pending
     * is ignored.
     */
    private boolean isTouchItem = false;
    /**
     * True from the moment a load-more request is sent until its answer (success, failure or
     * network error) reaches finishLoadMore.
     */
    private boolean isLoadingMore;
    /**
     * Set when a refresh arrives while isLoadingMore is true; finishLoadMore then runs that
     * refresh.
     */
    private boolean refreshPending;
    private ReporterPresenter mReporterUpload;
    private ItemViewReporterApi itemViewReporter;//item 上报
    /**
     * Holds the room picked for entry while the permission check runs. pushCurrentRoom gives it
     * priority over mPartyRoomInfo and sets it to null once the room screen is started.
     */
    private MatchRoomInfo mMatchRoomInfo;
    /**
     * Holds a voice or multi-person room waiting for permission. pushCurrentRoom uses it only when
     * mMatchRoomInfo is null.
     */
    private DynamicBean.RoomInfo mPartyRoomInfo;
    private LinearLayout mMatchRootView;
    private MatchVideoListItemView mMatchListItemView;//相亲房间
    private View mHeadLineView;
    /**
     * True when the pending room came from the header rather than a list row. It picks the source
     * argument "1" or "2" passed to uploadAddRoom and the analytics event name.
     */
    private boolean isRecommend = false;
    //request permisson dialog
    private WeakReference<PermissonDialog> mPermissonDialog;


    @Override
    public void onResume() {
        super.onResume();
        // If a permission dialog is still showing when the screen resumes, hiddenContent is called
        // on it. This is skipped when the weak reference has been cleared or the activity is
        // finishing.
        if (mPermissonDialog != null && mPermissonDialog.get() != null &&
                mPermissonDialog.get().isShowing() && mContext != null && !mContext.isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mark_active;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The screen draws no toolbar of its own.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View parent) {
        // Order matters here. The adapter must exist before initAdapterLisenter and initHeaderView
        // attach listeners and a header to it, and the presenter context is set before the two
        // fetches at the end.
        parser = new SVGAParser(getContext());
        initDataAndPresenter();
        initUIAndAdapter(parent);
        initAdapterLisenter();
        initHeaderView();
        // Starts the initial load: the header room (false) and the current page, which
        // initDataAndPresenter reset to 1. The spinner switched on in initUIAndAdapter stays until
        // a list callback turns it off.
        mPresenter.fetchHomeMatchRoom(false);
        mPresenter.fetchMarkActiveList(page);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void initDataAndPresenter() {
        page = 1;
        mPresenter.setContext(getActivity());
        // A separate ReporterPresenter uploads exposure and click reports. This fragment is its
        // view, so reportSuccess and reportMatchSuccess receive its results.
        mReporterUpload = new ReporterPresenter();
        mReporterUpload.setIView(this);
    }

    private void initUIAndAdapter(View parent) {
        mRecyclerView = parent.findViewById(R.id.mark_active_recycler_view);
        mSwipeRefreshLayout = parent.findViewById(R.id.mark_active_swipeLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mHomeMarkActiveAdapter = new HomeMarkActiveAdapter(R.layout.item_mark_active, mListInfoItem);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mHomeMarkActiveAdapter.openLoadAnimation();
        mHomeMarkActiveAdapter.setOnLoadMoreListener(this);
        // Shows the spinner for the first request, which initUiAndListener starts after this
        // method returns.
        mSwipeRefreshLayout.setRefreshing(true);

        mEmptyView = new EmptyDefaultView(getActivity());
        mHomeMarkActiveAdapter.setEmptyView(mEmptyView);
        // The retry button requests the header room again and whatever page is current, which is
        // not necessarily page 1.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchHomeMatchRoom(false);
                mPresenter.fetchMarkActiveList(page);
            }
        });
        // The exposure reporter is created on the RecyclerView before the adapter is bound to it.
        initItemReporterListener();
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition in the
        // greet success callback uses to find row views.
        mHomeMarkActiveAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mHomeMarkActiveAdapter);
    }


    /**
     * item上报事件
     */
    private void initItemReporterListener() {
        // The reporter reports which adapter positions became visible. Position 0 is the header,
        // and list row i sits at position i + 1.
        itemViewReporter = ItemViewReporterFactory.getItemReporter(mRecyclerView);
        itemViewReporter.setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onExpose(List<Integer> exposePosition, List<View> exposeViews) {
                AsyncBaseLogs.makeELog("exposePosition size:" + exposePosition.size());
                for (int i = 0; i < exposePosition.size(); i++) {
                    AsyncBaseLogs.makeELog("exposePosition position:" + String.valueOf(exposePosition.get(i)));
                    // Position 0 is the header and is handled after the loop. Skipping it here
                    // also keeps the index below from becoming -1.
                    if (exposePosition.get(i) == 0) {
                        continue;
                    }
                    // Maps each position to list index position - 1: exposed positions [0, 1, 3]
                    // flag rows 0 and 2 as seen. The size check drops positions past the end of
                    // the list.
                    if (mListInfoItem.size() > 0 && mListInfoItem.size() > exposePosition.get(i) - 1 && !mListInfoItem.get(exposePosition.get(i) - 1).isVisible()) {
                        mListInfoItem.get(exposePosition.get(i) - 1).setVisible(true);
                    }
                }
                // Only the first reported position is checked, so the header video starts when the
                // header is the first exposed item. runOnUiThread puts the start on the main
                // thread whichever thread delivered the callback.
                if (exposePosition.size() > 0 && exposePosition.get(0) == 0) {
                    //头部相亲房间曝光时开始播放视频
                    if(getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onStartVideo();
                            }
                        });
                    }

                }


            }
        });
    }

    /**
     * 列表点击事件
     */
    private void initAdapterLisenter() {
        mHomeMarkActiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap while the list is still scrolling only stops the scroll, so a fling does
                // not open a row.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                // The position is used directly as an index into mListInfoItem here. A position of
                // -1 passes the size check and is rejected on the next line.
                if (mListInfoItem != null && mListInfoItem.size() > position) {
                    if (-1 == position) {
                        return;
                    }
                    if (!isTouchItem) {
                        isTouchItem = true;
                        // The click count and seen flag feed reportList, so a tapped row counts as
                        // exposed even if the exposure reporter never reported it.
                        mListInfoItem.get(position).addClickNum();
                        if (!mListInfoItem.get(position).isVisible()) {
                            mListInfoItem.get(position).setVisible(true);
                        }
                        UserListDataBean cacheBean = mListInfoItem.get(position);
                        // The branches are tried in order. A paired room with ext info opens that
                        // video room; a wait-video value of 20 opens the single video channel;
                        // room type 3 needs the video permission check; room type 1 needs the
                        // audio check; anything else opens the user detail page.
                        if (cacheBean.getPairRoom() != null && cacheBean.getPairRoom().getExtInfo() != null) {
                            // The room is kept in a field rather than a local because both
                            // hasPermisson here and onRequestMatchPermissionsSuccess read it from
                            // there.
                            mMatchRoomInfo = cacheBean.getPairRoom();
                            isRecommend = false;
                            // Every callback clears isTouchItem. showDialog also keeps a weak
                            // handle on the dialog, so onResume and the permission-success hooks
                            // can hide or dismiss it.
                            CallPermissonManager.checkVideoPermissonByFragment(HomeMarkActiveFragment.this,
                                    24, new CallPermissonCallBack() {
                                @Override
                                public void hasPermisson() {
                                    // The field is checked again because pushCurrentRoom may
                                    // already have used it and set it to null.
                                    if (mMatchRoomInfo != null) {
                                        pushCurrentRoom(false);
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
                        } else if (cacheBean.getWaitVedio() == 20) {
                            AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                            MobclickAgent.onEvent(mContext, "home_singpro_click");
                            //进入单独的视频频道
                            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(getActivity(), cacheBean, new CallPermissonCallBack() {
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

                        } else if (cacheBean.getRoomInfo() != null && cacheBean.getRoomInfo().getRoom_type() == 3) {
                            mPartyRoomInfo = cacheBean.getRoomInfo();
                            isRecommend = false;
                            // Multi-person rooms go through the same video permission check as
                            // paired rooms.
                            CallPermissonManager.checkVideoPermissonByFragment(HomeMarkActiveFragment.this,
                                    24, new CallPermissonCallBack() {
                                @Override
                                public void hasPermisson() {
                                    if (mPartyRoomInfo != null) {
                                        pushCurrentRoom(false);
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
                        } else if (cacheBean.getRoomInfo() != null && cacheBean.getRoomInfo().getRoom_type() == 1) {
                            mPartyRoomInfo = cacheBean.getRoomInfo();
                            isRecommend = false;
                            // Voice rooms (type 1) are checked for audio permission only.
                            // onRequestAudioLivePermissionsSuccess covers a grant that comes back
                            // later.
                            CallPermissonManager.checkAudioPermissonByFragment(HomeMarkActiveFragment.this,
                                    25, new CallPermissonCallBack() {
                                @Override
                                public void hasPermisson() {
                                    if (mPartyRoomInfo != null) {
                                        pushCurrentRoom(false);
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

                        } else {
                            MobclickAgent.onEvent(mContext, "home_info_click");
                            // Rows with no room open the detail page through the router with the
                            // row id. isTouchItem is cleared at once because nothing is waiting.
                            String path = "duochat://userInfo/girl_detail_activity?id=" + cacheBean.getId();
                            RouterUtil.openActivityByRouter(getActivity(), path);
                            isTouchItem = false;
                        }
                    }
                }
            }
        });

        //打招呼监听
        mHomeMarkActiveAdapter.setOnItemSendMsgListener(new HomeMarkActiveAdapter.OnItemSendMsgListener() {
            @Override
            public void onSendMsg(View view, final int position, final UserListDataBean bean) {
                // Greets while offline stop here with a toast.
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                // isFastDoubleNewClick with a 1000 ms window filters out repeated taps on the
                // greet button.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 1000)) {
                    if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        mRecyclerView.stopScroll();
                        return;
                    }
                    if (!isTouchItem) {
                        isTouchItem = true;
                        // The view's Boolean tag picks the action: true sends a greet message,
                        // false opens a private chat.
                        boolean accost = (boolean) view.getTag();
                        if (accost) {
                            // The greet target is the bean id with the "girl_" prefix, the same
                            // form used below for the private chat and for room creator ids.
                            AccostManager.getInstance().sendAccostMsg(getActivity(), "girl_" + String.valueOf(bean.getId()), new IAccostView() {
                                @Override
                                public void onNoBalance() {
                                    AsyncBaseLogs.makeELog("余额不足");
                                    // When the balance is too low, the rows are redrawn and the
                                    // recharge dialog opens.
                                    mHomeMarkActiveAdapter.notifyDataSetChanged();
                                    showRechargeDialog();

                                }

                                @Override
                                public void onSendSuccess() {

                                    // Row views are looked up by adapter position when the send
                                    // succeeds. If the SVGA view or the icon is not found, for
                                    // example because the row scrolled away, no animation plays.
                                    SVGAImageView img = (SVGAImageView) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_accost_svga);
                                    ImageView icoImg = (ImageView) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_accost_img);
                                    TextView sendTxt = (TextView) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_send_msg_txt);
                                    RelativeLayout sendBtn = (RelativeLayout) mHomeMarkActiveAdapter.getViewByPosition(position, R.id.mark_active_send_btn);
                                    if (img != null && icoImg != null) {
                                        playSvga(img, icoImg, sendTxt, sendBtn);
                                    }
                                    // The posted AccostEvent has type 0. refreshAccost in this
                                    // fragment redraws only for type 1.
                                    AccostEvent accostEvent = new AccostEvent();
                                    accostEvent.setType(0);
                                    EventBusUtil.postEventByEventBus(accostEvent, "AccostEvent");

                                }
                            });
                            // isTouchItem is cleared as soon as the send call returns, without
                            // waiting for onNoBalance or onSendSuccess.
                            isTouchItem = false;
                        } else {
                            MobclickAgent.onEvent(mContext, "home_message_click");
                            // Here the position counts header rows, so the header count is
                            // subtracted: with one header, adapter position 3 is list row 2.
                            mListInfoItem.get(position - mHomeMarkActiveAdapter.getHeaderLayoutCount()).addClickNum();
                            RongIM.getInstance().startPrivateChat(getActivity(), "girl_" + String.valueOf(bean.getId()), bean.getUsername());
                            isTouchItem = false;
                        }
                    }
                }
            }


            @Override
            public void onImageClick(View view, int position, UserListDataBean bean) {

                // Applies the same scroll guard as row taps.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }
                if (!isTouchItem) {
                    isTouchItem = true;
                    MobclickAgent.onEvent(mContext, "home_info_click");
                    // The bounds check guards only the click count. The detail page opens either
                    // way, with type=1 appended to the route.
                    if (mListInfoItem != null && position < mListInfoItem.size()) {
                        mListInfoItem.get(position).addClickNum();
                    }
                    String path = "duochat://userInfo/girl_detail_activity?id=" + bean.getId() + "&type=" + 1;
                    RouterUtil.openActivityByRouter(getActivity(), path);
                    isTouchItem = false;
                }
            }

            @Override
            public void onItemBanner(View view, int position, MatchBannerInfo info) {
                Bundle bundle = new Bundle();
                // Ordinary users get the banner's url and every other user type gets girl_url.
                // CLEAR_CHACHE_KEY asks the web screen to clear its cache.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", info.getUrl());
                } else {
                    bundle.putString("KEY_INTENT_ACTIVITY", info.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent subActivityIntent = new Intent(HomeMarkActiveFragment.this.getContext(), HelpWebActivity.class);
                subActivityIntent.putExtras(bundle);
                startActivity(subActivityIntent);
            }
        });
    }

    /**
     * 给列表添加相亲房间头部
     */
    private void initHeaderView() {
        // The header is inflated against the RecyclerView's parent so its layout params resolve,
        // but is not attached (false). The adapter then holds it as header position 0.
        View headView = getLayoutInflater().inflate(R.layout.home_user_header, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchRootView = headView.findViewById(R.id.match_home_item_root_view);
        mMatchListItemView = headView.findViewById(R.id.match_home_item_view);
        mHeadLineView = headView.findViewById(R.id.view_head_line);
        // The divider line under the header starts hidden.
        mHeadLineView.setVisibility(View.GONE);
        mMatchListItemView.setMatchType(1);
        mHomeMarkActiveAdapter.addHeaderView(headView);
        mMatchListItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike row taps, the header checks isTouchItem before its 500 ms double-click
                // filter and does not stop scrolling first.
                if (!isTouchItem) {
                    if (AppCommon.isFastDoubleNewClick(view.getId(), 500)) {
                        return;
                    }
                    isTouchItem = true;
                    // The header root is visible only after onFetchHomeMatchRoom has shown a room,
                    // and this path relies on that when it reads getmMatchRoomInfo.
                    if (!mMatchListItemView.getmMatchRoomInfo().isVisible()) {
                        mMatchListItemView.getmMatchRoomInfo().setVisible(true);
                    }
                    mMatchListItemView.getmMatchRoomInfo().addClickNum();
                    mMatchRoomInfo = mMatchListItemView.getmMatchRoomInfo();
                    isRecommend = true;
                    CallPermissonManager.checkVideoPermissonByFragment(HomeMarkActiveFragment.this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            // The header room is entered with isRecommend true. Then, 500 ms
                            // later, the header room is fetched again with true.
                            pushCurrentRoom(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.fetchHomeMatchRoom(true);
                                }
                            }, 500);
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
                }
            }
        });
    }


    /**
     * 播放打招呼成功动画
     *
     * @param svgaImageView 动画视图
     * @param heartView     爱心图标
     * @param textView      打招呼文字
     * @param sendBtn       打招呼按钮
     */
    private void playSvga(final SVGAImageView svgaImageView, final ImageView heartView, final TextView textView, RelativeLayout sendBtn) {
        // Without a parser nothing plays and the row keeps its button. A decode error is ignored
        // in the same way.
        if (null != parser) {
            parser.decodeFromAssets("duochat_home_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The animation plays one loop. While it plays, the heart, text and button are
                    // made invisible (not gone, so they keep their space), and onFinished restores
                    // them.
                    svgaImageView.setLoops(1);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onFinished() {
                            svgaImageView.stopAnimation(true);
                            svgaImageView.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                            heartView.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.VISIBLE);
                            // Notifying the adapter while RecyclerView is computing layout throws
                            // an IllegalStateException. In that case the redraw is posted to run
                            // 50 ms later on the main looper.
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
                    });
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    heartView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    sendBtn.setVisibility(View.INVISIBLE);
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.startAnimation();
                }
            });
        }
    }

    private void showRechargeDialog() {
        String title = "充值金币和TA畅聊";
        String content = "她在等你消息哦";
        // Either button dismisses the dialog. Only position 1 opens the recharge screen through
        // the router, and cancel does nothing more.
        AppCommon.showNewRechargeDialog(getContext(), title, content, new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog customMainDialog, int position) {
                customMainDialog.dismiss();
                if (position == 1) {
                    String path = "duochat://recharge/index_activity";
                    RouterUtil.openActivityByRouter(getContext(), path);
                }
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onRefresh() {
        // Posting delays the refresh until the current call returns, and RefreshRunnable may hold
        // it back while a load-more is running. The ad refresh event is sent at once either way.
        new Handler().post(mRefreshRunnable);
        EventBusUtil.postEventByEventBus(new HomeScrollAdRefreshEvent(0, 0), "HomeScrollAdRefreshEvent");
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is posted as well; LoadRunnable sets isLoadingMore before asking for the
        // current page.
        new Handler().post(mLoadRunnable);
    }


    @Override
    public void refreshListCallBack(List<UserListDataBean> list, Boolean creation, int image_count, long serviceTime, MatchBannerInfo matchBannerInfo) {
        // A page-1 answer replaces the list: rows and the id set are cleared first, and an empty
        // page shows the empty view.
        if (page == 1) {
            mListInfoItem.clear();
            listBeanSet.clear();
            mHomeMarkActiveAdapter.notifyDataSetChanged();
            if (list != null && list.size() == 0) {
                mEmptyView.showEmpty(View.INVISIBLE, "还没有异性哦");
            }
        }

        if (list != null) {
            // When a banner is given, it is attached to the first row of this response, whether or
            // not that row survives the duplicate filter below.
            if (matchBannerInfo != null && list.size() > 0 && list.size() > 0) {
                list.get(0).setBanner(matchBannerInfo);
            }
            List<UserListDataBean> listTemp = new ArrayList<>();
            // When ids are already known, only unseen ids are kept, stamped with serviceTime and
            // recorded: known {7, 9} with incoming [9, 12] appends only 12. On page 1 the set is
            // empty, so the whole response is used as it is.
            if (listBeanSet.size() > 0) {
                for (UserListDataBean bean : list) {
                    if (!listBeanSet.contains("" + bean.getId())) {
                        bean.setServiceTime(serviceTime);
                        listTemp.add(bean);
                        listBeanSet.add("" + bean.getId());
                    }
                }
            } else {
                for (UserListDataBean bean : list) {
                    bean.setServiceTime(serviceTime);
                    listBeanSet.add("" + bean.getId());

                }
                listTemp = list;
            }

            // page advances whenever the response had rows, even if the filter removed all of
            // them.
            if (list.size() > 0) {
                mHomeMarkActiveAdapter.addData(listTemp);
                if (page == 1) {
                    if (itemViewReporter != null) {
                        // One second after page-1 rows are added, the exposure reporter is
                        // resumed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemViewReporter.onResume();
                            }
                        }, 1000);
                    }

                }
                page++;
            }
            // An empty page or creation == true ends load-more; otherwise the adapter may ask for
            // the next page.
            if (list.size() != 0 && !creation) {
                mHomeMarkActiveAdapter.loadMoreComplete();
            } else {
                mHomeMarkActiveAdapter.loadMoreEnd();
            }

        } else {
            mEmptyView.showEmpty(View.INVISIBLE, "还没有异性哦");
            mHomeMarkActiveAdapter.loadMoreEnd();
        }
        // Every path through this callback stops the spinner and releases the load-more lock.
        mSwipeRefreshLayout.setRefreshing(false);
        finishLoadMore();
    }

    private void finishLoadMore() {
        // Every list answer, success or failure, comes through here. A refresh that
        // RefreshRunnable deferred then runs synchronously with the spinner shown, starting again
        // from page 1.
        isLoadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            mSwipeRefreshLayout.setRefreshing(true);
            mRefreshRunnable.run();
        }
    }


    @Override
    public void refreshProvinceCallBack(String oldProvince, String curProvince) {

    }

    @Override
    public void refreshRandomCallBack(HomeRandomBean homeRandomBean) {

    }

    @Override
    public void refreshBanner(MatchBannerListBean bean) {

    }


    @Override
    public void gotoRandomCallBack(int point) {
    }

    @Override
    public void reportSuccess(int type) {
        // Only NORMAL_EXPOSURE clears the seen flags. Any other type, including the NORMAL_CLICK
        // that reportList sends, clears the click counts.
        if (type == ReporterConstant.NORMAL_EXPOSURE) {
            AsyncBaseLogs.makeLog(getClass(), "上报曝光成功");
            clearExposure();
        } else {
            AsyncBaseLogs.makeLog(getClass(), "上报点击成功");
            clearClick();
        }

    }

    @Override
    public void reportMatchSuccess(int type) {
        // Type 0 is the header exposure report sent by reportMatch, and any other value is its
        // click report. The stored match report is emptied in both cases.
        if (type == 0) {
            AsyncBaseLogs.makeLog(getClass(), "上报相亲推荐曝光成功");
            if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
                mMatchListItemView.getmMatchRoomInfo().setVisible(false);
            }
            ReportSPUtils.putExposure("key_match_exposure", "");
        } else {
            AsyncBaseLogs.makeLog(getClass(), "上报相亲推荐点击成功");
            if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
                mMatchListItemView.getmMatchRoomInfo().setClickNum(0);
            }
            ReportSPUtils.putClick("key_match_click", "");
        }
    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo roomInfo, String path, boolean isHot) {
        // A room with no name hides the whole header.
        if (roomInfo != null && roomInfo.getName() != null) {
            // reportMatch runs before showInfo, so it reports the flags of the room the header
            // held until now.
            reportMatch();
            // The new room is flagged as seen unless isHot is true.
            if (isHot) {
                roomInfo.setVisible(false);
            } else {
                roomInfo.setVisible(true);
            }
            mMatchListItemView.setVideoPath(path);
            mMatchListItemView.showInfo(roomInfo, true);
            mMatchRootView.setVisibility(View.VISIBLE);
        } else {
            mMatchRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListNetError(String msg, int requestCode) {
        // A network error goes through the base error handling, shows the error state in the empty
        // view and a failed load-more footer, then releases the load-more lock.
        showNetError(msg, requestCode);
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.showError(View.INVISIBLE);
        mHomeMarkActiveAdapter.loadMoreFail();
        finishLoadMore();
    }

    @Override
    public void onListFail(String msg, int requestCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only requestCode 1 changes the empty view and the footer. Every failure still stops the
        // spinner and runs finishLoadMore.
        if (requestCode == 1) {
            mEmptyView.showEmpty(View.INVISIBLE, "暂无数据");
            mHomeMarkActiveAdapter.loadMoreFail();
        }
        finishLoadMore();
    }

    @Override
    public void showNetError(String msg, int requestCode) {
        super.showNetError(msg, requestCode);

    }


    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // On this permission success hook, a permission dialog that is still open is dismissed.
        // Then whichever room was stored is entered, using the isRecommend of the last pick.
        if (mPermissonDialog != null && mPermissonDialog.get() != null &&
                mPermissonDialog.get().isShowing() && !getActivity().isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (mMatchRoomInfo != null) {
            pushCurrentRoom(isRecommend);
        } else if (mPartyRoomInfo != null) {
            pushCurrentRoom(isRecommend);
        }
    }

    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null &&
                mPermissonDialog.get().isShowing() && !getActivity().isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        // Only the party room is entered here, which matches the audio check used for voice rooms.
        if (mPartyRoomInfo != null) {
            pushCurrentRoom(isRecommend);
        }
    }

    private void pushCurrentRoom(boolean isRecommend) {
        // mMatchRoomInfo is used first, otherwise mPartyRoomInfo. Each field is set to null once
        // its room screen starts, so a later permission callback cannot start the same room twice.
        if (mMatchRoomInfo != null) {
            if (mMatchRoomInfo.getType() == 1) {//专属群聊处理
                // In the exclusive case mMatchRoomInfo is left set, so joinExclusiveRoom can read
                // it when the dialog is confirmed.
                showExclusiveDialog();//自己判断是主播还是观众,观众自行上报
            } else {
                if (isRecommend) {
                    MobclickAgent.onEvent(getContext(), "home_recommend_click");
                    // uploadAddRoom gets the room id, "1" for a header pick or "2" for a list
                    // pick, and room type "0".
                    mPresenter.uploadAddRoom("" + mMatchRoomInfo.getId(), "1", "0");
                } else {
                    MobclickAgent.onEvent(getContext(), "HOME_IN_MATCH_CLICK");
                    mPresenter.uploadAddRoom("" + mMatchRoomInfo.getId(), "2", "0");
                }
                // Host name and avatar are passed only when ext info has a host name; otherwise
                // empty strings are passed. Without ext info the channel name also falls back to
                // "".
                if (mMatchRoomInfo.getExtInfo() != null && mMatchRoomInfo.getExtInfo().getHostName() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(getActivity(), false, mMatchRoomInfo.getName(), mMatchRoomInfo.getExtInfo().getChannel_name(),
                            "" + mMatchRoomInfo.getId(), "girl_" + mMatchRoomInfo.getCreateId(), mMatchRoomInfo.getExtInfo().getHostName(), mMatchRoomInfo.getExtInfo().getHostHeadImg());
                    mMatchRoomInfo = null;
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(getActivity(), false, mMatchRoomInfo.getName(), mMatchRoomInfo.getExtInfo() != null ? mMatchRoomInfo.getExtInfo().getChannel_name() : "", "" + mMatchRoomInfo.getId(), "girl_" + mMatchRoomInfo.getCreateId(), "", "");
                    mMatchRoomInfo = null;
                }

            }
        } else if (mPartyRoomInfo != null) {
            if (isRecommend) {
                MobclickAgent.onEvent(getContext(), "home_recommend_click");
            } else {
                MobclickAgent.onEvent(getContext(), "HOME_IN_MATCH_CLICK");
            }
            // When the channel name is null nothing starts and the field stays set. A room type
            // other than 1 or 3 is cleared without starting anything.
            if (mPartyRoomInfo.getChannel_name() != null) {
                if (mPartyRoomInfo.getRoom_type() == 1) {//语音房
                    boolean joinType = false;
                    // The creator of a voice room joins with joinType true, and no join report is
                    // uploaded for them.
                    if (UserStorage.getInstance().getUid() == mPartyRoomInfo.getCreate_id()) {
                        joinType = true;
                    }
                    if (!joinType) {
                        if (isRecommend) {
                            mPresenter.uploadAddRoom("" + mPartyRoomInfo.getRoom_id(), "1", "" + mPartyRoomInfo.getRoom_type());
                        } else {
                            mPresenter.uploadAddRoom("" + mPartyRoomInfo.getRoom_id(), "2", "" + mPartyRoomInfo.getRoom_type());
                        }

                    }
                    AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
                    LiveMatchManager.matchAudioStart(mContext, joinType, "", mPartyRoomInfo.getChannel_name(), "" + mPartyRoomInfo.getRoom_id(), "girl_" + mPartyRoomInfo.getCreate_id(), "", "");
                } else if (mPartyRoomInfo.getRoom_type() == 3) {//多人房
                    AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
                    if (isRecommend) {
                        mPresenter.uploadAddRoom("" + mPartyRoomInfo.getRoom_id(), "1", "" + mPartyRoomInfo.getRoom_type());
                    } else {
                        mPresenter.uploadAddRoom("" + mPartyRoomInfo.getRoom_id(), "2", "" + mPartyRoomInfo.getRoom_type());
                    }
                    LiveMatchManager.matchPartyStart(getActivity(), false, "", mPartyRoomInfo.getChannel_name(), "" + mPartyRoomInfo.getRoom_id(), "girl_" + mPartyRoomInfo.getCreate_id(), "", "");
                }
                mPartyRoomInfo = null;
            }
        }
    }

    private void joinExclusiveRoom() {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        // Creators start the exclusive room with the flag set to true and upload nothing. Other
        // users upload a join with source "2" and type "4", then start with false. Both paths read
        // ext info fields.
        if (mMatchRoomInfo.getCreateId() == UserStorage.getInstance().getUid()) {
            LiveMatchManager.matchExclusiveStart(getActivity(), true, mMatchRoomInfo.getName(), mMatchRoomInfo.getExtInfo().getChannel_name(),
                    "" + mMatchRoomInfo.getId(), "girl_" + mMatchRoomInfo.getCreateId(), mMatchRoomInfo.getExtInfo().getHostName(), mMatchRoomInfo.getExtInfo().getHostHeadImg());
            mMatchRoomInfo = null;
        } else {
            mPresenter.uploadAddRoom("" + mMatchRoomInfo.getId(), "2", "4");
            LiveMatchManager.matchExclusiveStart(getActivity(), false, mMatchRoomInfo.getName(), mMatchRoomInfo.getExtInfo().getChannel_name(),
                    "" + mMatchRoomInfo.getId(), "girl_" + mMatchRoomInfo.getCreateId(), mMatchRoomInfo.getExtInfo().getHostName(), mMatchRoomInfo.getExtInfo().getHostHeadImg());
            mMatchRoomInfo = null;
        }


    }

    private void showExclusiveDialog() {
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                // Confirm dismisses the dialog and joins. Cancel only dismisses, leaving
                // mMatchRoomInfo set until a later pick overwrites it.
                dialog.dismiss();
                joinExclusiveRoom();
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Subscriber(tag = "HomeListEvent")
    void refreshList(HomeListEvent event) {
        // Only type 0 events refresh. They are ignored before the views exist or while a refresh
        // is already showing, so repeated events do not stack requests.
        if (event.getType() == 0) {
            if (null == mSwipeRefreshLayout || null == mRecyclerView)
                return;
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
            // The list scrolls to the top only when it has rows.
            if (mListInfoItem.size() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header animation and lets the adapter release what it holds.
        if (mMatchListItemView != null &&
                mMatchListItemView.getmSvgaImageView() != null) {
            mMatchListItemView.getmSvgaImageView().stopAnimation(true);
        }
        if (mHomeMarkActiveAdapter != null) {
            mHomeMarkActiveAdapter.onRecycle();
        }
    }

    @Subscriber(tag = "AccostEvent")
    void refreshAccost(AccostEvent event) {
        if (event != null) {
            // Type 1 redraws the rows; the type 0 event this fragment posts after its own greet is
            // ignored here.
            if (event.getType() == 1) {//打招呼成功，刷新列表
                mHomeMarkActiveAdapter.notifyDataSetChanged();
            }

        }
    }

    private void clearExposure() {
        // Runs after an exposure upload succeeds. The stored report is emptied and every row's
        // seen flag is reset, so the next reportList counts from zero.
        ReportSPUtils.putExposure("key_exposure", "");
        for (int i = 0; i < mListInfoItem.size(); i++) {
            mListInfoItem.get(i).setVisible(false);
        }
    }

    private void clearClick() {
        // Does the same for clicks: the stored report is emptied and every count returns to 0.
        ReportSPUtils.putClick("key_click", "");
        for (int i = 0; i < mListInfoItem.size(); i++) {
            mListInfoItem.get(i).setClickNum(0);
        }
    }

    /**
     * 重新轮询 ItemView 曝光
     */
    public void onResumeReport() {
        if (itemViewReporter != null) {
            // Restarts exposure polling and marks the header room as seen again.
            itemViewReporter.onResume();
        }
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            mMatchListItemView.getmMatchRoomInfo().setVisible(true);
        }
    }

    public void onStartVideo() {
        // Does nothing until the header has a room.
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            mMatchListItemView.startVideo();
        }
    }

    public void onStopVideo() {
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            mMatchListItemView.stopVideo();
        }
    }

    private static class RefreshRunnable implements Runnable {
        WeakReference<HomeMarkActiveFragment> mFregmentReference;

        public RefreshRunnable(HomeMarkActiveFragment fragment) {
            mFregmentReference = new WeakReference<HomeMarkActiveFragment>(fragment);
        }

        @Override
        public void run() {
            // Refresh order: report the current flags, reset page, remove footers, then request
            // page 1 and the header room.
            if (mFregmentReference != null) {
                HomeMarkActiveFragment fragment = mFregmentReference.get();
                if (fragment == null) {
                    return;
                }
                // A refresh during a load-more waits for its answer, so that answer is not taken
                // for page 1.
                if (fragment.isLoadingMore) {
                    fragment.refreshPending = true;
                    return;
                }
                // Reporting runs before the page-1 answer clears the list, so flags gathered on
                // the old rows are uploaded first.
                fragment.reportList();
                fragment.page = 1;
                fragment.mHomeMarkActiveAdapter.removeAllFooterView();
                fragment.mPresenter.fetchMarkActiveList(fragment.page);
                fragment.mPresenter.fetchHomeMatchRoom(false);

            }

        }
    }

    private static class LoadRunnable implements Runnable {
        WeakReference<HomeMarkActiveFragment> mFregmentReference;

        public LoadRunnable(HomeMarkActiveFragment fragment) {
            mFregmentReference = new WeakReference<HomeMarkActiveFragment>(fragment);
        }

        @Override
        public void run() {
            HomeMarkActiveFragment fragment = mFregmentReference.get();
            if (fragment == null) {
                return;
            }
            // RefreshRunnable checks this flag. The page requested is the one refreshListCallBack
            // last advanced to.
            fragment.isLoadingMore = true;
            fragment.mPresenter.fetchMarkActiveList(fragment.page);
        }
    }

    public void reportList() {
        // Builds one exposure entry per row flagged as seen and one click entry per row with
        // clicks, tagged match, single-pro or normal by the same tests the row tap uses. For
        // example, a normal row seen and tapped twice gives NORMAL_EXPOSURE with count 1 and
        // NORMAL_CLICK with count 2.
        List<ReporterBean> reportExposure = new ArrayList<>();
        List<ReporterBean> reportClick = new ArrayList<>();
        for (int i = 0; i < mListInfoItem.size(); i++) {
            if (mListInfoItem.get(i).isVisible()) {
                if (mListInfoItem.get(i).getPairRoom() != null && mListInfoItem.get(i).getPairRoom().getExtInfo() != null) {
                    ReporterBean reporterBean = new ReporterBean(mListInfoItem.get(i).getId() + "", ReporterConstant.MATCH_EXPOSURE, 1);
                    reportExposure.add(reporterBean);
                } else if (mListInfoItem.get(i).getWaitVedio() == 20) {
                    ReporterBean reporterBean = new ReporterBean(mListInfoItem.get(i).getId() + "", ReporterConstant.SINGLE_PRO_EXPOSURE, 1);
                    reportExposure.add(reporterBean);
                } else {
                    ReporterBean reporterBean = new ReporterBean(mListInfoItem.get(i).getId() + "", ReporterConstant.NORMAL_EXPOSURE, 1);
                    reportExposure.add(reporterBean);
                }
            }
            if (mListInfoItem.get(i).getClickNum() > 0) {
                if (mListInfoItem.get(i).getPairRoom() != null && mListInfoItem.get(i).getPairRoom().getExtInfo() != null) {
                    ReporterBean reporterBean = new ReporterBean(mListInfoItem.get(i).getId() + "", ReporterConstant.MATCH_CLICK, mListInfoItem.get(i).getClickNum());
                    reportClick.add(reporterBean);
                } else if (mListInfoItem.get(i).getWaitVedio() == 20) {
                    ReporterBean reporterBean = new ReporterBean(mListInfoItem.get(i).getId() + "", ReporterConstant.SINGLE_PRO_CLICK, mListInfoItem.get(i).getClickNum());
                    reportClick.add(reporterBean);
                } else {
                    ReporterBean reporterBean = new ReporterBean(mListInfoItem.get(i).getId() + "", ReporterConstant.NORMAL_CLICK, mListInfoItem.get(i).getClickNum());
                    reportClick.add(reporterBean);
                }
            }
        }
        // Each list is saved through ReportSPUtils before upload and emptied by reportSuccess.
        // Both uploads are labelled with the NORMAL constants whatever the entries' own types.
        if (reportExposure.size() > 0) {
            String json = JSON.toJSONString(reportExposure);
            ReportSPUtils.putExposure("key_exposure", json);
            AsyncBaseLogs.makeELog("json visi:" + json);
            mReporterUpload.reporterList(json, ReporterConstant.NORMAL_EXPOSURE);

        }
        if (reportClick.size() > 0) {
            String json = JSON.toJSONString(reportClick);
            ReportSPUtils.putClick("key_click", json);
            AsyncBaseLogs.makeELog("json click:" + json);
            mReporterUpload.reporterList(json, ReporterConstant.NORMAL_CLICK);
        }
    }

    public void reportMatch() {
        // Header entries are keyed by the room creator id, plus a girl entry when ext info has a
        // head image and girlId > 0. Exposure goes to reporterMatchList as type 0 and clicks as
        // type 1.
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            MatchRoomInfo roomInfo = mMatchListItemView.getmMatchRoomInfo();
            if (roomInfo.isVisible()) {
                List<ReporterBean> reportExposure = new ArrayList<>();
                ReporterBean recommendBean = new ReporterBean(roomInfo.getCreateId() + "", ReporterConstant.TOP_MATCH_EXPOSURE, 1);
                reportExposure.add(recommendBean);
                if (roomInfo.getExtInfo() != null && roomInfo.getExtInfo().getHeadImg() != null && roomInfo.getGirlId() > 0) {
                    ReporterBean hotBean = new ReporterBean(roomInfo.getGirlId() + "", ReporterConstant.TOP_GIRL_EXPOSURE, 1);
                    reportExposure.add(hotBean);
                }

                String json = JSON.toJSONString(reportExposure);
                ReportSPUtils.putExposure("key_match_exposure", json);
                mReporterUpload.reporterMatchList(json, 0);
                AsyncBaseLogs.makeELog("json match list:" + json);
            }
            if (roomInfo.getClickNum() > 0) {
                List<ReporterBean> reportClick = new ArrayList<>();
                ReporterBean recommendBean = new ReporterBean(roomInfo.getCreateId() + "", ReporterConstant.TOP_MATCH_CLICK, roomInfo.getClickNum());
                reportClick.add(recommendBean);
                if (roomInfo.getExtInfo() != null && roomInfo.getExtInfo().getHeadImg() != null && roomInfo.getGirlId() > 0) {
                    ReporterBean hotBean = new ReporterBean(roomInfo.getGirlId() + "", ReporterConstant.TOP_GIRL_CLICK, roomInfo.getClickNum());
                    reportClick.add(hotBean);
                }
                String json = JSON.toJSONString(reportClick);
                ReportSPUtils.putClick("key_match_click", json);
                mReporterUpload.reporterMatchList(json, 1);
                AsyncBaseLogs.makeELog("json match click:" + json);
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the header video when the page becomes visible and stops it when hidden, but only
        // once the header has a room.
        if (mMatchListItemView != null && mMatchListItemView.getmMatchRoomInfo() != null) {
            if (isVisibleToUser) {
                onStartVideo();
            } else {
                onStopVideo();
            }
        }
    }

    @Subscriber(tag = "HomeActionRefreshEvent")
    public void refreshAdapter(HomeActionRefreshEvent homeRefreshEvent) {//刷新列表
        // Redraws only when the list has rows.
        if (homeRefreshEvent != null && mHomeMarkActiveAdapter != null && mListInfoItem != null && mListInfoItem.size() > 0) {
            mHomeMarkActiveAdapter.notifyDataSetChanged();
        }
    }

}
