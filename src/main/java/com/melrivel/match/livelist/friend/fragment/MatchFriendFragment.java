/*
 * Shows rooms in a two-column grid, fetched page by page from MatchFriendPresenter, with
 * pull-to-refresh, load-more and an empty or failed state from LiveEmptyComponent. Tapping a room
 * stores it in mCurrentInfo and asks for audio or video permission based on its room type. When
 * permission is granted, the room opens through LiveMatchManager: as host if the signed-in user
 * created it, otherwise as guest after the presenter reports the join. Refresh and load-more set
 * mPage before calling fetchRoomList, and onRefreshList reads mPage to decide whether to replace
 * the list or append to it. A type-1 "HomeListEvent" triggers a refresh, which waits until the app
 * bar is fully expanded.
 */
package com.melrivel.match.livelist.friend.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchFriendRoomInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.event.MatchListEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponent;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponentListener;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livelist.friend.adapter.MatchFriendAdapter;
import com.melrivel.match.livelist.friend.iview.IMatchFriendView;
import com.melrivel.match.livelist.friend.presenter.MatchFriendPresenter;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view and as the listener for the empty component, swipe refresh and the
 * adapter's load-more footer, so all list paging and room entry flows through this one instance.
 */
public class MatchFriendFragment extends BaseFragment<MatchFriendPresenter> implements LiveEmptyComponentListener, SwipeRefreshLayout.OnRefreshListener, IMatchFriendView, BaseQuickAdapter.RequestLoadMoreListener {
    private MatchFriendAdapter matchFriendAdapter;
    private FrameLayout listRootView;
    private RecyclerView mRecyclerView;
    private LiveEmptyComponent mLiveEmptyComponent;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MatchFriendRoomInfo mCurrentInfo;
    private LinearLayout ll_search;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    /**
     * The 1-based number of the page most recently requested. Refresh and error retry set it to 1,
     * load-more increments it, and a network failure steps it back when it is above 1.
     */
    private int mPage = 1;
    /**
     * True when the pending permission request came from a grid tap and false when it came from
     * the empty component. onRequestMatchPermissionsSuccess uses it to choose between mCurrentInfo
     * and mVideoCurrentInfo.
     */
    private boolean isFriend = true;

    /**
     * Passed to the adapter as its data list, so addData appends here and clear() empties what the
     * grid shows. Click handling indexes this list by adapter position.
     */
    private List<MatchFriendRoomInfo> mListInfoItem = new ArrayList<>();
    /**
     * Room ids already shown, stored as strings, used to drop rooms that reappear on later pages.
     * For example, if page 1 brings ids 5 and 6 and page 2 brings 6 and 7, only 7 is added.
     */
    private Set<String> listBeanSet = new HashSet<>();
    /**
     * True only while the app bar offset is 0, which is fully expanded. Swipe refresh is enabled
     * only in that state.
     */
    private boolean refreshEnabled = false;
    /**
     * Set by refreshList while the app bar is collapsed. The offset listener runs the refresh once
     * the bar reaches the top.
     */
    private boolean isNotifiRefresh = false;

    /**
     * Created once and holding the fragment only weakly, so a posted but not yet run task does not
     * keep the fragment alive.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    @Override
    public void onResume() {
        super.onResume();
        // If a permission dialog is still showing when the fragment returns and the activity is
        // not finishing, its content is hidden with hiddenContent.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (mContext != null && !mContext.isFinishing())
                mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_friend;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(View view) {
        listRootView = view.findViewById(R.id.match_friend_root_view);
        mRecyclerView = view.findViewById(R.id.match_friend_recycler_view);
        mLiveEmptyComponent = new LiveEmptyComponent(listRootView, mContext, this, CallEnums.CallModeType.PARTY_MODE);
        mSwipeRefreshLayout = view.findViewById(R.id.match_friend_swipeLayout);

        // Two columns. The same padding_middle_8 dimension is used for both grid gaps and for the
        // first-row padding.
        GridLayoutManager layoutManage = new GridLayoutManager(mContext, 2);
        layoutManage.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManage);
        DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.padding_middle_8),
                getResources().getDimensionPixelSize(R.dimen.padding_middle_8), false);
        dividerGridItemDecoration.setFirstPadding(getResources().getDimensionPixelSize(R.dimen.padding_middle_8));
        mRecyclerView.addItemDecoration(dividerGridItemDecoration);

        mRecyclerView.setHasFixedSize(true);
        // Must run after mSwipeRefreshLayout is found, because initAdapter sets the refresh
        // listener and the refreshing state on it.
        initAdapter();
        mRecyclerView.setAdapter(matchFriendAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap that arrives while the grid is still moving only stops the scroll and does
                // not open a room.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前RecyclerView处于非静止状态时停止点击事件
                    mRecyclerView.stopScroll();
                    return;
                }

                // Taps within 800 ms of the previous one are ignored, so a room is not opened
                // twice.
                if (!AppCommon.isFastDoubleClick(800)) {
                    isFriend = true;
                    // The adapter position maps straight onto mListInfoItem because that list is
                    // the adapter's own data.
                    mCurrentInfo = mListInfoItem.get(position);
                    // Room type 1 asks for audio permission with request code 25 and continues in
                    // onRequestAudioLivePermissionsSuccess. Type 3 asks for video permission with
                    // code 24 and continues in onRequestMatchPermissionsSuccess. Any other type
                    // does nothing.
                    if (mCurrentInfo.getRoom_type() == 1) {
                        CallPermissonManager.checkAudioPermissonByFragment(MatchFriendFragment.this, 25, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                onRequestAudioLivePermissionsSuccess();
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                // Kept only weakly so that onResume and the success handlers can
                                // hide or dismiss the dialog without holding on to it.
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                            }
                        });
                    } else if (mCurrentInfo.getRoom_type() == 3) {
                        CallPermissonManager.checkVideoPermissonByFragment(MatchFriendFragment.this, 24, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                onRequestMatchPermissionsSuccess();
                            }

                            @Override
                            public void hasNoPermisson() {
                            }

                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                            }
                        });
                    }
                }
            }
        });

        ll_search = view.findViewById(R.id.ll_search);
        appBarLayout = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; the offset is negative while
                // the bar is collapsing.
                if (verticalOffset >= 0) {
                    refreshEnabled = true;
                    mSwipeRefreshLayout.setEnabled(true);
                    // This is where a refresh requested through the event bus actually runs. If a
                    // refresh is already in progress, the method returns before clearing
                    // isNotifiRefresh, so the next offset callback tries again.
                    if (isNotifiRefresh) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                        // 刷新后重置刷新状态
                        isNotifiRefresh = false;
                    }
                } else {
                    refreshEnabled = false;
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncBaseLogs.makeELog("打开搜索列表");
                // Repeated taps on the search bar within 300 ms, keyed by view id, are ignored.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 300)) {
                    return;
                }
                RouterUtil.openActivityByRouter(mContext, "duochat://match/match_search_activity");

            }
        });
        //初始化完成获取房间列表
        mPresenter.fetchRoomList(mPage);

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // 设置组件可见性
        setToolBarVisible(View.GONE);
    }

    /**
     * Builds the adapter on mListInfoItem, registers this fragment for refresh and load-more, and
     * starts the refresh spinner for the first fetch.
     */
    private void initAdapter() {
        matchFriendAdapter = new MatchFriendAdapter(R.layout.item_match_friend, mListInfoItem);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        matchFriendAdapter.openLoadAnimation();
        matchFriendAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Presenter callback for a fetched page. Whether to replace or append is decided by mPage, not
     * by the page argument.
     */
    @Override
    public void onRefreshList(List<MatchFriendRoomInfo> matchFriendRoomInfos, int page, boolean isLastPage) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list: the rows and the id set are cleared. A non-null empty first
        // page shows the empty view, redraws the now-empty grid and stops here.
        if (mPage == 1) {
            mListInfoItem.clear();
            listBeanSet.clear();
            if (matchFriendRoomInfos != null && matchFriendRoomInfos.size() == 0) {
                mLiveEmptyComponent.showAudioEmptyListView();
                matchFriendAdapter.notifyDataSetChanged();
                matchFriendAdapter.loadMoreComplete();
                return;
            }
            mLiveEmptyComponent.hiddenEmptyView();
        }
        List<MatchFriendRoomInfo> tempRoomInfoList = new ArrayList<>();
        // If ids are already recorded, only unseen rooms are kept and recorded. Otherwise the
        // whole batch is recorded and taken as it is, without checking for duplicates inside that
        // batch.
        if (listBeanSet.size() > 0) {
            for (MatchFriendRoomInfo temp : matchFriendRoomInfos) {
                if (!listBeanSet.contains(temp.getRoom_id() + "")) {
                    tempRoomInfoList.add(temp);
                    listBeanSet.add(temp.getRoom_id() + "");
                }
            }
        } else {
            for (MatchFriendRoomInfo temp : matchFriendRoomInfos) {
                listBeanSet.add(temp.getRoom_id() + "");
            }
            tempRoomInfoList = matchFriendRoomInfos;
        }

        if (matchFriendRoomInfos.size() > 0) {
            matchFriendAdapter.addData(tempRoomInfoList);
        }

        // An empty page or isLastPage ends load-more so the footer stops asking for more.
        // Otherwise the footer is reset and can request the next page.
        if (matchFriendRoomInfos.size() == 0 || isLastPage) {
            matchFriendAdapter.loadMoreEnd();
        } else {
            matchFriendAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String msg, int code) {
        super.showNetError(msg, code);
        mSwipeRefreshLayout.setRefreshing(false);
        // The failed view replaces the grid only when no rows are loaded; rows already on screen
        // stay visible.
        if (mListInfoItem.size() == 0) {
            mLiveEmptyComponent.showAudioFailedView(msg);
        }
        // loadMoreFail leaves the footer retryable. mPage is stepped back to the last loaded
        // page, so a retry asks for the failed page again.
        if (mPage > 1) {
            mPage--;
        }
        matchFriendAdapter.loadMoreFail();
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void onRefresh() {
        // Posts mRefreshRunnable on a Handler bound to the calling thread, so the fetch runs on a
        // later loop turn rather than inside the swipe or event callback.
        new Handler().post(mRefreshRunnable);
    }

    /**
     * 底部加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posts mLoadRunnable so that the page increment and fetch run after the adapter's
        // load-more callback returns.
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        // Closes any permission dialog that is still open before the room is entered.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().dismiss();
        }
        // Handles only audio rooms tapped in the grid, and then clears mVideoCurrentInfo.
        if (isFriend) {
            if (null == mCurrentInfo) {
                return;
            }
            if (mCurrentInfo.getRoom_type() == 1) {
                // If the room's creator is the current user, the room opens as host (true) and no
                // join is reported. Otherwise uploadAddRoom reports the join first and the room
                // opens as guest. The user tag passed is "girl_" followed by the creator id.
                if (mCurrentInfo.getCreate_id() == UserStorage.getInstance().getUid()) {

                    LiveMatchManager.matchAudioStart(getActivity(),
                            true,
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getChannel_name(),
                            String.valueOf(mCurrentInfo.getRoom_id()),
                            "girl_" + String.valueOf(mCurrentInfo.getCreate_id()),
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getHostHeadImg());
                } else {

                    // The third argument, "1", matches room_type 1. The same call uses "3" for
                    // type-3 rooms and "0" for rooms offered by the empty component.
                    mPresenter.uploadAddRoom(String.valueOf(mCurrentInfo.getRoom_id()), "8", "1");

                    LiveMatchManager.matchAudioStart(getActivity(),
                            false,
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getChannel_name(),
                            String.valueOf(mCurrentInfo.getRoom_id()),
                            "girl_" + String.valueOf(mCurrentInfo.getCreate_id()),
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getHostHeadImg());
                }
            }
            mVideoCurrentInfo = null;
        }
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        // The base class handler runs before this fragment's own handling.
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().dismiss();
        }
        // A grid tap (isFriend true) opens type-3 rooms with matchPartyStart. A room from the
        // empty component opens with matchMakerStart, which reads the channel name, host name and
        // host image from getExtInfo().
        if (isFriend) {
            if (null == mCurrentInfo) {
                return;
            }
            if (mCurrentInfo.getRoom_type() == 3) {
                if (mCurrentInfo.getCreate_id() == UserStorage.getInstance().getUid()) {
                    LiveMatchManager.matchPartyStart(getActivity(),
                            true,
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getChannel_name(),
                            String.valueOf(mCurrentInfo.getRoom_id()),
                            "girl_" + String.valueOf(mCurrentInfo.getCreate_id()),
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getHostHeadImg());
                } else {

                    mPresenter.uploadAddRoom(String.valueOf(mCurrentInfo.getRoom_id()), "8", "3");

                    LiveMatchManager.matchPartyStart(getActivity(),
                            false,
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getChannel_name(),
                            String.valueOf(mCurrentInfo.getRoom_id()),
                            "girl_" + String.valueOf(mCurrentInfo.getCreate_id()),
                            mCurrentInfo.getHostName(),
                            mCurrentInfo.getHostHeadImg());
                }
            }

            mVideoCurrentInfo = null;
        } else if (mVideoCurrentInfo != null) {
            // Same host-or-guest split as in the grid path, but based on the room's createId and
            // id.
            if (mVideoCurrentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                LiveLog.W(getClass(), "进入相亲房间");
                LiveMatchManager.matchMakerStart(getActivity(),
                        true,
                        mVideoCurrentInfo.getName(),
                        mVideoCurrentInfo.getExtInfo().getChannel_name(),
                        String.valueOf(mVideoCurrentInfo.getId()),
                        "girl_" + String.valueOf(mVideoCurrentInfo.getCreateId()),
                        mVideoCurrentInfo.getExtInfo().getHostName(),
                        mVideoCurrentInfo.getExtInfo().getHostHeadImg());
            } else {
                LiveLog.W(getClass(), "进入相亲房间");
                mPresenter.uploadAddRoom(String.valueOf(mVideoCurrentInfo.getId()), "8", "0");

                LiveMatchManager.matchMakerStart(getActivity(),
                        false,
                        mVideoCurrentInfo.getName(),
                        mVideoCurrentInfo.getExtInfo().getChannel_name(),
                        String.valueOf(mVideoCurrentInfo.getId()),
                        "girl_" + String.valueOf(mVideoCurrentInfo.getCreateId()),
                        mVideoCurrentInfo.getExtInfo().getHostName(),
                        mVideoCurrentInfo.getExtInfo().getHostHeadImg());
            }
        }
    }

    /**
     * The room most recently offered by the empty component. It is cleared after a room from the
     * grid is entered.
     */
    private MatchRoomInfo mVideoCurrentInfo;
    /**
     * Weak reference to the last permission dialog shown by any of the permission checks.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Entering a room from the empty component records an analytics event, clears isFriend so the
     * success handler uses currentInfo, and asks for video permission. The same 800 ms guard as
     * grid taps applies.
     */
    @Override
    public void onEmptyComponentRefreshNewRoom(MatchRoomInfo currentInfo) {
        if (!AppCommon.isFastDoubleClick(800)) {
            MobclickAgent.onEvent(getActivity(), "END_IN_MATCH_CLICK");
            isFriend = false;
            mVideoCurrentInfo = currentInfo;
            CallPermissonManager.checkVideoPermissonByFragment(MatchFriendFragment.this, 24, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    onRequestMatchPermissionsSuccess();
                }

                @Override
                public void hasNoPermisson() {
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
    }

    @Override
    public void onEmptyComponentClickExclusive(String homeboyId) {

    }

    @Override
    public void onEmptyComponentClickKitOutReport(String targetId) {

    }

    @Override
    public void onEmptyComponentClickUserInfo(UserListDataBean userInfo) {
        // Normal users are routed to the girl detail page, and every other user type is routed to
        // the user detail page, both with the user's id.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            String url = "duochat://userInfo/girl_detail_activity?id=" + userInfo.getId();
            RouterUtil.openActivityByRouter(getActivity(), url);
        } else {
            String url = "duochat://userInfo/user_detail_activity?id=" + userInfo.getId();
            RouterUtil.openActivityByRouter(getActivity(), url);
        }
    }

    @Override
    public void onEmptyComponentLeaveBack() {

    }

    @Override
    public void onEmptyComponentClickError() {
        // Retrying from the failed view restarts at page 1, so onRefreshList replaces the list.
        mPage = 1;
        mPresenter.fetchRoomList(mPage);
    }

    @Override
    public void onDestroy() {
        // The adapter's onRecycle is called before the base class is destroyed.
        if (matchFriendAdapter != null) {
            matchFriendAdapter.onRecycle();
        }
        super.onDestroy();
    }

    /**
     * Only events of type 1 are handled, and only once the views exist. If the app bar is
     * collapsed, the bar is expanded and the grid is scrolled to the top, and the offset listener
     * performs the refresh. If the bar is already expanded, the refresh runs at once unless one is
     * already in progress.
     */
    @Subscriber(tag = "HomeListEvent")
    void refreshList(MatchListEvent event) {
        if (event.getType() == 1) {
            if (mSwipeRefreshLayout != null && mRecyclerView != null) {
                if (!refreshEnabled) {
                    isNotifiRefresh = true;
                    // 添加onRefresh时，先将应用向上划，到头再下拉触发刷新
                    appBarLayout.setExpanded(true);
                    if (mListInfoItem.size() > 0) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                } else {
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
        }
    }

    /**
     * 刷新任务
     */
    private static class RefreshRunnable implements Runnable {

        WeakReference<MatchFriendFragment> mMatchListViewReference;

        public RefreshRunnable(MatchFriendFragment friendFragmentWeakReference) {
            mMatchListViewReference = new WeakReference<>(friendFragmentWeakReference);
        }

        @Override
        public void run() {
            // Does nothing if the fragment has been collected. Otherwise it removes the footers
            // and resets mPage to 1 before fetching, so the result replaces the list.
            if (mMatchListViewReference != null) {
                MatchFriendFragment friendFragment = mMatchListViewReference.get();
                if (friendFragment == null) {
                    return;
                }
                friendFragment.matchFriendAdapter.removeAllFooterView();
                friendFragment.mPage = 1;
                friendFragment.mPresenter.fetchRoomList(friendFragment.mPage);
            }
        }
    }

    /**
     * 加载任务
     */
    private static class LoadRunnable implements Runnable {

        WeakReference<MatchFriendFragment> mMatchListViewReference;

        public LoadRunnable(MatchFriendFragment friendFragmentWeakReference) {
            mMatchListViewReference = new WeakReference<>(friendFragmentWeakReference);
        }

        @Override
        public void run() {
            // mPage is incremented before the fetch. If the request fails, showNetError steps it
            // back, so a retry asks for the same page again.
            MatchFriendFragment fragment = mMatchListViewReference.get();
            if (fragment == null) {
                return;
            }
            fragment.mPage++;
            fragment.mPresenter.fetchRoomList(fragment.mPage);
        }
    }
}
