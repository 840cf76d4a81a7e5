/*
 * Shows the room list screen: a vertical, pull-to-refresh, load-more RecyclerView of MatchRoomInfo
 * rows. It also has a search entry, a header strip of followed rooms for NOMAL_USER accounts, and
 * banner rows. User actions (refresh, load more, retry, taps) go out through
 * MatchListViewLisenter. The host answers by calling refreshData, showNetError, refreshTopListData
 * or refreshBanner. mListInfoItem is the adapter's backing list, and listBeanSet tracks room ids
 * across pages to drop duplicates. refreshEnabled and isNotifiRefresh follow the app bar so a
 * refresh only starts once it is fully expanded. The listener must be set before the first
 * refresh, load-more or tap, because those paths call it without a null check.
 */
package com.melrivel.match.livelist.video.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.match.R;
import com.melrivel.match.livelist.video.adapter.MatchVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Describe:相亲局列表
 */
public class MatchVideoListView extends LinearLayout implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        MatchVideoListTopView.MatchVideoListTopViewLisenter,
        MatchSearchBottomView.MatchSearchBottomLisenter,
        MatchVideoAdapter.OnBannerClickListener {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MatchVideoAdapter mMatchAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; the tap handler reads rows from it by
     * position.
     */
    private List<MatchRoomInfo> mListInfoItem;
    private EmptyDefaultView mEmptyView;
    private LinearLayout ll_search;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Stays null unless the user type is NOMAL_USER, which is why refreshTopListData and onRecycle
     * check it.
     */
    private MatchVideoListTopView listTopView;
    private MatchListViewLisenter iMatchListViewLisenter;
    /**
     * Holds the string form of each room id added since the last page-1 load; refreshData uses it
     * to skip rooms already in the list.
     */
    private Set<String> listBeanSet = new HashSet<>();
    /**
     * Set only by the app bar offset listener: true when the offset is 0 or more (fully expanded).
     */
    private boolean refreshEnabled = false; //刷新是否可用
    private boolean isNotifiRefresh = false; //展开后是否需要刷新
    /**
     * Both runnables are created once and posted again on each request; they hold this view only
     * weakly.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);


    /**
     * Implemented by the host: the load and refresh requests come from the runnables, the clicks
     * come from the header strip, search conversion, rows and the empty view, and
     * onRefreshBannerView comes from a page-1 refreshData.
     */
    public interface MatchListViewLisenter {
        void onLoadMoreListView();

        void onAddPage();

        void onRefreshListView();

        void onClickFoucsMatchItem(MatchFocusRoomBean matchFocusRoomBean);

        void onClickSearchMatchItem(MatchJoinDataInfo matchJoinDataInfo);

        void onClickRecommedMatchItem(MatchRoomInfo match);

        void onClickRecommedError();

        void onRefreshBannerView();
    }

    public void setiMatchListViewLisenter(MatchListViewLisenter iMatchListViewLisenter) {
        this.iMatchListViewLisenter = iMatchListViewLisenter;
    }

    public MatchVideoListView(Context context) {
        super(context);
        mContext = context;
        mListInfoItem = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.match_list_view, this);
        initView();
    }

    public MatchVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mListInfoItem = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.match_list_view, this);
        initView();
    }

    private void initView() {
        // The search entry waits 300ms between clicks on the same view id, so a double tap opens
        // the search screen once.
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.match_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.match_swipeLayout);
        ll_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncBaseLogs.makeELog("打开搜索列表");
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 300)) {
                    RouterUtil.openActivityByRouter(mContext, "duochat://match/match_search_activity");
                }
            }
        });

        // initAdapter needs mSwipeRefreshLayout, so the views above must be found first.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //------适配器初始化-----
        initAdapter();

        // Only NOMAL_USER gets the followed-rooms header; other users instead get a 6dp top gap
        // above the first row.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            initHeaderView();
        } else {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemCount = parent.getChildAdapterPosition(view);
                    if (itemCount == 0) {
                        outRect.top = ScreenUtils.dip2px(mContext, 6);
                    } else {
                        outRect.top = 0;
                    }
                }
            });
        }
        // Keeps the header and footer shown alongside the empty view instead of being replaced by
        // it.
        mMatchAdapter.setHeaderAndEmpty(true);
        mMatchAdapter.setHeaderFooterEmpty(true, true);
        mRecyclerView.setAdapter(mMatchAdapter);
        // Banner rows of either type are not room entries, so taps on them are ignored; any other
        // idle tap hands that row to the listener as a room choice.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                } else {
                    if (mListInfoItem.get(position).getItemType() == MatchRoomInfo.LAYOUT_MARK_BANNER) {
                        return;
                    }
                    if (mListInfoItem.get(position).getItemType() == MatchRoomInfo.LAYOUT_MARK_GREEN_BANNER) {
                        //banner类的item不需要响应点击事件
                        return;
                    }
                    MatchRoomInfo roomInfo = mListInfoItem.get(position);
                    iMatchListViewLisenter.onClickRecommedMatchItem(roomInfo);
                }
            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A verticalOffset of 0 means fully expanded. Pull-to-refresh is allowed only then, so
        // pulling down on a collapsed bar does not start a reload. A refresh deferred by
        // notifiRefresh starts here once expansion reaches 0. If a refresh is already running, the
        // early return leaves isNotifiRefresh true, so the deferred refresh waits for a later
        // offset event.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshEnabled = true;
                    mSwipeRefreshLayout.setEnabled(true);
                    if (isNotifiRefresh) {
                        if (mSwipeRefreshLayout.isRefreshing()) return;
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                        isNotifiRefresh = false;
                    }
                } else {
                    refreshEnabled = false;
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * The spinner starts on here, so it shows until the host's first refreshData or showNetError
     * call turns it off.
     */
    private void initAdapter() {
        mMatchAdapter = new MatchVideoAdapter(mListInfoItem);
        mMatchAdapter.setOnBannerClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMatchAdapter.openLoadAnimation();
        mMatchAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getContext());
        // The retry button on the error view shows the spinner again and asks the host to reload.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                iMatchListViewLisenter.onClickRecommedError();
            }
        });
        mMatchAdapter.setEmptyView(mEmptyView);
    }

    /**
     * The header is added to the adapter, so it scrolls with the list rather than staying fixed.
     */
    private void initHeaderView() {
        listTopView = new MatchVideoListTopView(getContext());
        listTopView.setMatchVideoListTopViewLisenter(this);
        mMatchAdapter.addHeaderView(listTopView);
    }

    /**
     * 点击关注列表
     *
     * @param matchJoinDataInfo
     */
    @Override
    public void onClickTopItem(MatchFocusRoomBean matchJoinDataInfo) {
        // Passes a tap on the followed-rooms header straight up to the host.
        iMatchListViewLisenter.onClickFoucsMatchItem(matchJoinDataInfo);
    }

    /**
     * 点击搜索列表
     *
     * @param matchJoinDataInfo
     */
    @Override
    public void onClickBottomItem(HomeSearchHistoryBean.PairInfo matchJoinDataInfo) {
        // Copies the search result's fields into a new MatchJoinDataInfo (room_type becomes type),
        // so the host gets the same shape it uses elsewhere.
        MatchJoinDataInfo roomDataInfo = new MatchJoinDataInfo();
        roomDataInfo.setChannel_name(matchJoinDataInfo.getChannel_name());
        roomDataInfo.setRoomId(matchJoinDataInfo.getRoom_id());
        roomDataInfo.setHostName(matchJoinDataInfo.getName());
        roomDataInfo.setHostHeadImg(matchJoinDataInfo.getHead_img());
        roomDataInfo.setCreateId(matchJoinDataInfo.getCreate_id());
        roomDataInfo.setType(matchJoinDataInfo.getRoom_type());

        iMatchListViewLisenter.onClickSearchMatchItem(roomDataInfo);
    }

    /**
     * 点击banner
     *
     * @param bannerInfo
     */
    @Override
    public void onBannerClick(MatchBannerInfo bannerInfo) {
        // Taps within 800ms of the last are dropped. Type 0 opens HelpWebActivity with the banner
        // URL. Any other type is routed: checkByEvent decides between an in-app event and opening
        // an activity by route. In both cases NOMAL_USER uses getUrl and every other user type
        // uses getGirl_url.
        if (AppCommon.isFastDoubleClick(800)) return;
        if (bannerInfo.getType() == 0) {
            Bundle mBundle = new Bundle();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mBundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getUrl());
            } else {
                mBundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getGirl_url());
            }
            mBundle.putInt("KEY_TYPE_ACTIVITY", 1);
            mBundle.putBoolean("CLEAR_CHACHE_KEY", true);
            Intent mLoginIntent = new Intent(mContext, HelpWebActivity.class);
            mLoginIntent.putExtras(mBundle);
            mContext.startActivity(mLoginIntent);
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (RouterUtil.checkByEvent(bannerInfo.getUrl())) {
                    RouterEvent.routerOperationByEvent(bannerInfo.getUrl());
                } else {
                    RouterUtil.openActivityByRouter(getContext(), bannerInfo.getUrl());
                }
            } else {
                if (RouterUtil.checkByEvent(bannerInfo.getGirl_url())) {
                    RouterEvent.routerOperationByEvent(bannerInfo.getGirl_url());
                } else {
                    RouterUtil.openActivityByRouter(getContext(), bannerInfo.getGirl_url());
                }
            }
        }
    }

    /**
     * 刷新加载
     */
    @Override
    public void onRefresh() {
        // A Handler created with no Looper uses the current thread's Looper, so the reload request
        // runs after the current event finishes instead of inside the refresh callback.
        new Handler().post(mRefreshRunnable);
    }

    /**
     * Static with a weak reference, so a queued runnable does not keep the view alive; if the view
     * is already gone, the run does nothing. Footers are removed before the host reloads page 1.
     */
    private static class RefreshRunnable implements Runnable {
        WeakReference<MatchVideoListView> mMatchListViewReference;

        public RefreshRunnable(MatchVideoListView mMatchListView) {
            mMatchListViewReference = new WeakReference<MatchVideoListView>(mMatchListView);
        }

        @Override
        public void run() {
            if (mMatchListViewReference == null) return;
            MatchVideoListView mMatchListView = mMatchListViewReference.get();
            if (mMatchListView == null) return;
            mMatchListView.mMatchAdapter.removeAllFooterView();
            mMatchListView.iMatchListViewLisenter.onRefreshListView();
        }
    }

    private static class LoadRunnable implements Runnable {
        WeakReference<MatchVideoListView> mMatchListViewReference;

        public LoadRunnable(MatchVideoListView mMatchListView) {
            mMatchListViewReference = new WeakReference<MatchVideoListView>(mMatchListView);
        }

        @Override
        public void run() {
            MatchVideoListView mMatchListView = mMatchListViewReference.get();
            if (mMatchListView == null) return;
            mMatchListView.iMatchListViewLisenter.onLoadMoreListView();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posted for the same reason as onRefresh, so the host's load runs after the adapter
        // finishes its load-more callback.
        new Handler().post(mLoadRunnable);
    }

    /**
     * Page 1 resets the list and the id set and asks the host for banners. An empty first page
     * shows the empty message and stops. If a green banner is given, it goes in before this page's
     * rooms. Rooms whose id is already in listBeanSet are dropped. For example, with an empty set,
     * page [5,7,5] adds 5 and 7; then page [7,9] adds only 9. onAddPage runs whenever the page is
     * non-empty, even if every room was a duplicate.
     */
    public void refreshData(List<MatchRoomInfo> listInfo, Boolean isResult,int pageNumber, MatchBannerInfo
            mMatchBannerInfo) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNumber == 1) {
            mListInfoItem.clear();
            listBeanSet.clear();
            iMatchListViewLisenter.onRefreshBannerView();
            //判断空处理
            if (listInfo != null && listInfo.size() == 0) {
                mEmptyView.showEmpty(1, "还没有相亲房间");
                mMatchAdapter.notifyDataSetChanged();
                mMatchAdapter.loadMoreComplete();
                return;
            }
        }

        if (mMatchBannerInfo != null) {
            MatchRoomInfo roomBannerInfo = new MatchRoomInfo();
            roomBannerInfo.setItemType(MatchRoomInfo.LAYOUT_MARK_GREEN_BANNER);
            roomBannerInfo.setBanner(mMatchBannerInfo);
            mMatchAdapter.addData(roomBannerInfo);
        }


        List<MatchRoomInfo> offeredMatchRoomInfos = new ArrayList<>();
        if (listBeanSet.size() > 0) {
            for (MatchRoomInfo itemRoomInfo : listInfo) {
                if (!listBeanSet.contains(itemRoomInfo.getId() + "")) {
                    offeredMatchRoomInfos.add(itemRoomInfo);
                    listBeanSet.add(itemRoomInfo.getId() + "");
                }
            }
        } else {
            for (MatchRoomInfo itemRoomInfo : listInfo) {
                if (listBeanSet.size() != 0) {
                    if (!listBeanSet.contains(itemRoomInfo.getId() + "")) {
                        offeredMatchRoomInfos.add(itemRoomInfo);
                        listBeanSet.add(itemRoomInfo.getId() + "");
                    }
                } else {
                    offeredMatchRoomInfos.add(itemRoomInfo);
                    listBeanSet.add(itemRoomInfo.getId() + "");
                }

            }
        }
        // isResult true or an empty page ends load-more. A non-empty page with isResult false
        // marks this load done, so scrolling to the end can request the next page.
        if (listInfo.size() > 0) {
            iMatchListViewLisenter.onAddPage();
            mMatchAdapter.addData(offeredMatchRoomInfos);
        }
        if (listInfo.size() != 0 && !isResult) {
            mMatchAdapter.loadMoreComplete();
        } else {
            mMatchAdapter.loadMoreEnd();
        }
    }

    /**
     * Stops the spinner, puts the empty view into its error state with the retry button, and marks
     * the pending load-more as failed.
     */
    public void showNetError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.showError(1);
        mMatchAdapter.loadMoreFail();
    }

    public void hiddenSwipeRefresh() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 通知刷新
     */
    public void notifiRefresh() {
        // If the app bar is not fully expanded, the refresh is deferred: the flag is set and the
        // bar is expanded, and the offset listener starts the refresh on reaching 0. Otherwise it
        // refreshes now unless one is already running. Either way the list scrolls to the top only
        // when it has rows.
        if (mSwipeRefreshLayout == null) return;
        if (mRecyclerView == null) return;
        //当刷新不可用的时候
        if (!refreshEnabled) {
            isNotifiRefresh = true;
            appBarLayout.setExpanded(true);
            if (mListInfoItem.size() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) return;
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
            if (mListInfoItem.size() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }


    /**
     * 更新关注列表
     *
     * @param dataInfoList
     */
    public void refreshTopListData(List<MatchFocusRoomBean> dataInfoList) {
        // No-op for users without the header strip.
        if (listTopView == null) {
            return;
        }
        listTopView.refreshData(dataInfoList);
    }

    /**
     * 插入运营banner
     */
    public void refreshBanner(MatchBannerListBean mBannerData) {

        // Inserts an operational banner row at index 3, or appends it when the list has fewer than
        // 4 rows. For example, with 10 rows the banner becomes row 3 and the old row 3 moves to 4;
        // with 2 rows it becomes row 2. An empty banner list adds nothing, and an existing banner
        // at index 3 stops a second insert.
        if (mMatchAdapter == null) {
            return;
        }

        if (mBannerData.getData().getBanners().size() <= 0) {
            return;
        }
        if (mMatchAdapter.getData().size() < 4) {
            MatchRoomInfo roomBannerInfo = new MatchRoomInfo();
            roomBannerInfo.setItemType(MatchRoomInfo.LAYOUT_MARK_BANNER);
            roomBannerInfo.setBannerDataList(mBannerData.getData().getBanners());
            mMatchAdapter.getData().add(roomBannerInfo);
            mMatchAdapter.notifyDataSetChanged();
            // A list shorter than 4 rows is treated as complete, so load-more is ended; the longer
            // case leaves paging open.
            mMatchAdapter.loadMoreEnd();
        } else {
            if (mMatchAdapter.getData().get(3).getItemType() == MatchRoomInfo.LAYOUT_MARK_BANNER) {
                return;
            }
            MatchRoomInfo roomBannerInfo = new MatchRoomInfo();
            roomBannerInfo.setItemType(MatchRoomInfo.LAYOUT_MARK_BANNER);
            roomBannerInfo.setBannerDataList(mBannerData.getData().getBanners());
            mMatchAdapter.getData().add(3, roomBannerInfo);
            mMatchAdapter.notifyDataSetChanged();
            mMatchAdapter.loadMoreComplete();
        }
    }

    /**
     * 回收
     */
    public void onRecycle() {
        // Forwards cleanup to the header strip when it exists and to the main adapter.
        if (listTopView != null) {
            listTopView.onRecycle();
        }
        if (mMatchAdapter != null) {
            mMatchAdapter.onRecycle();
        }
    }
}
