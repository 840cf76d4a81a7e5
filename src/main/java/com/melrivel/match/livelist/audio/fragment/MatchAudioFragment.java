/*
 * Shows a paged, pull-to-refresh list of audio match rooms and opens a room through
 * LiveMatchManager once the needed permission is granted. initUiAndListener asks the presenter for
 * page 1, and each page arrives in refreshListRoom, which drops rooms already shown and advances
 * mPage. Pull-to-refresh and load-more post weakly held runnables that call fetchRoomList again. A
 * row click or the empty component sets isAudio and the chosen room before the permission check,
 * and onRequestAudioLivePermissionsSuccess reads them to start an audio room or a matchmaker room.
 * The empty component covers an empty first page or a failed first load.
 */
package com.melrivel.match.livelist.audio.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.event.MatchListEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponent;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponentListener;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livelist.audio.adapter.MatchAudioAdapter;
import com.melrivel.match.livelist.audio.iview.IMatchAudioView;
import com.melrivel.match.livelist.audio.presenter.MatchAudioPresenter;
import com.melrivel.match.livelog.LiveLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

public class MatchAudioFragment extends BaseFragment<MatchAudioPresenter> implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, IMatchAudioView, LiveEmptyComponentListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request. It starts at 1, is set back to 1 by refresh and by a retry from the
     * error view, and goes up only when a non-empty page arrives.
     */
    int mPage = 1;
    private List<MatchRoomInfo> mListInfoItem = new ArrayList<>();
    /**
     * Room ids, as strings, of rooms already in mListInfoItem. Used to skip repeats across pages
     * and cleared together with the list when page 1 loads.
     */
    private Set<String> listBeanSet = new HashSet<>();
    private LiveEmptyComponent mLiveEmptyComponent;
    private FrameLayout listRootView;
    /**
     * Chooses which room onRequestAudioLivePermissionsSuccess opens: true means mCurrentInfo from
     * a row click, false means mVideoCurrentInfo from the empty component.
     */
    private boolean isAudio = true;
    private MatchRoomInfo mCurrentInfo, mVideoCurrentInfo;
    private MatchAudioAdapter mMatchAudioAdapter;
    /**
     * Created once and reused for every post. Each holds the fragment through a WeakReference.
     */
    private final MatchAudioFragment.RefreshRunnable mRefreshRunnable = new MatchAudioFragment.RefreshRunnable(this);
    private final MatchAudioFragment.LoadRunnable mLoadRunnable = new MatchAudioFragment.LoadRunnable(this);
    /**
     * The permission dialog most recently passed to a showDialog callback, held weakly so it can
     * be hidden or dismissed later.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment returns while the permission dialog is still showing, its content is
        // hidden, but only if the host activity is not finishing.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (null != mContext && !mContext.isFinishing()) {
                mPermissonDialog.get().hiddenContent();
            }
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_audio;
    }

    @Override
    public void initUiAndListener(View view) {
        listRootView = view.findViewById(R.id.match_audio_root_view);
        mRecyclerView = view.findViewById(R.id.match_audio_recycler_view);
        // Empty and error views are drawn into the list's root view in audio mode, with this
        // fragment as their listener.
        mLiveEmptyComponent = new LiveEmptyComponent(listRootView, mContext, this, CallEnums.CallModeType.AUDIO_MODE);

        mSwipeRefreshLayout = view.findViewById(R.id.match_audio_swipeLayout);
        final LinearLayoutManager layoutMgr = new LinearLayoutManager(mContext);
        layoutMgr.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutMgr);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 6dp gap above every row.
                outRect.top = ScreenUtils.dip2px(mContext, 6.0F);
            }
        });
        // Must run after mSwipeRefreshLayout is found, because initAdapter uses it. It must also
        // run before setAdapter, because it creates mMatchAudioAdapter.
        initAdapter();
        mRecyclerView.setAdapter(mMatchAudioAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap during a scroll or fling only stops the scroll and does not open a room.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                } else {
                    // Ignores taps that come within 800 ms of the previous one.
                    if (AppCommon.isFastDoubleClick(800L)) return;

                    // Both fields are set before the permission check because the success path
                    // reads them later. position indexes mListInfoItem, the list the adapter
                    // shows.
                    isAudio = true;
                    mCurrentInfo = mListInfoItem.get(position);
                    // If the audio permission is already held, hasPermisson opens the room at
                    // once. Otherwise the dialog shown is kept in mPermissonDialog.
                    CallPermissonManager.checkAudioPermissonByFragment(MatchAudioFragment.this, 25, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            onRequestAudioLivePermissionsSuccess();
                        }

                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        }
                    });
                }
            }
        });
        // First page request. The spinner is already on from initAdapter.
        mPresenter.fetchRoomList(mPage);
    }


    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    private void initAdapter() {
        mMatchAudioAdapter = new MatchAudioAdapter(R.layout.item_match_audio, mListInfoItem);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMatchAudioAdapter.openLoadAnimation();
        mMatchAudioAdapter.setOnLoadMoreListener(this);
        // The spinner stays on until the first page or an error arrives.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Posting defers the fetch to a later pass of the current thread's message loop instead of
        // running it inside the refresh callback.
        new Handler().post(mRefreshRunnable);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void refreshListRoom(List<MatchRoomInfo> list, Boolean isLastPage, int status) {
        // Example: page 1 returns ids 5 and 7. The set is empty, so both rooms are added as they
        // are and mPage becomes 2. Page 2 then returns 7 and 9: 7 is skipped, 9 is added and mPage
        // becomes 3.
        mSwipeRefreshLayout.setRefreshing(false);
        if (1 == mPage) {
            mListInfoItem.clear();
            listBeanSet.clear();
            // An empty first page shows the empty view and returns before any paging state
            // changes, so mPage stays 1.
            if (null != list && list.size() == 0) {
                mLiveEmptyComponent.showAudioEmptyListView();
                mMatchAudioAdapter.notifyDataSetChanged();
                mMatchAudioAdapter.loadMoreComplete();
                return;
            } else {
                mLiveEmptyComponent.hiddenEmptyView();
            }
        }
        // Skip rooms that are already shown
        List<MatchRoomInfo> listBeanItem = new ArrayList<>();
        // With an empty set, which is the usual case just after a page-1 reset, the whole page is
        // taken as it is and its ids are recorded.
        if (listBeanSet.size() > 0) {
            for (MatchRoomInfo bean : list) {
                if (!listBeanSet.contains(bean.getId() + "")) {
                    listBeanItem.add(bean);
                    listBeanSet.add(bean.getId() + "");
                }
            }
        } else {
            for (MatchRoomInfo bean : list) {
                listBeanSet.add(bean.getId() + "");
            }
            listBeanItem = list;
        }

        // mPage moves on whenever the returned page was non-empty, even if every room in it was a
        // repeat, so the next load asks for the following page.
        if (list.size() > 0) {
            mPage++;
            mMatchAudioAdapter.addData(listBeanItem);
        }

        // loadMoreEnd stops further load-more requests. loadMoreComplete lets the adapter ask
        // again when the user reaches the bottom.
        if (list.size() == 0 || isLastPage) {
            mMatchAudioAdapter.loadMoreEnd();
        } else {
            mMatchAudioAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        // Any permission dialog still showing is dismissed before the room opens.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().dismiss();
        }
        if (isAudio) {
            if (mCurrentInfo != null) {
                // The second argument is true only when the signed-in user created the room. The
                // user id passed is the creator id with a "girl_" prefix.
                if (mCurrentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                    LiveMatchManager.matchAudioStart(getActivity(), true, mCurrentInfo.getName(), mCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mCurrentInfo.getId()), "girl_" + String.valueOf(mCurrentInfo.getCreateId()), mCurrentInfo.getExtInfo().getHostName(), mCurrentInfo.getExtInfo().getHostHeadImg());
                } else {
                    LiveMatchManager.matchAudioStart(getActivity(), false, mCurrentInfo.getName(), mCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mCurrentInfo.getId()), "girl_" + String.valueOf(mCurrentInfo.getCreateId()), mCurrentInfo.getExtInfo().getHostName(), mCurrentInfo.getExtInfo().getHostHeadImg());
                }
            }
        } else {
            // Reached from the empty component, where mVideoCurrentInfo was set and isAudio
            // cleared. The same creator test chooses the flag for matchMakerStart.
            if (mVideoCurrentInfo != null) {
                if (mVideoCurrentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                    LiveLog.W(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(getActivity(), true, mVideoCurrentInfo.getName(), mVideoCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mVideoCurrentInfo.getId()), "girl_" + String.valueOf(mVideoCurrentInfo.getCreateId()), mVideoCurrentInfo.getExtInfo().getHostName(), mVideoCurrentInfo.getExtInfo().getHostHeadImg());
                } else {
                    LiveLog.W(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(getActivity(), false, mVideoCurrentInfo.getName(), mVideoCurrentInfo.getExtInfo().getChannel_name(), String.valueOf(mVideoCurrentInfo.getId()), "girl_" + String.valueOf(mVideoCurrentInfo.getCreateId()), mVideoCurrentInfo.getExtInfo().getHostName(), mVideoCurrentInfo.getExtInfo().getHostHeadImg());
                }
            }
        }
    }

    @Override
    public void showNetError(String message, int stateCode) {
        super.showNetError(message, stateCode);
        mSwipeRefreshLayout.setRefreshing(false);
        // The failed view replaces the list only when no rows are shown. Otherwise the existing
        // rows stay and load-more is marked failed so it can be retried.
        if (mListInfoItem.size() == 0) {
            mLiveEmptyComponent.showAudioFailedView(message);
        }
        mMatchAudioAdapter.loadMoreFail();
    }

    /**
     * Receives MatchListEvent posts tagged "HomeListEvent". Only type 1 triggers a refresh.
     */
    @Subscriber(tag = "HomeListEvent")
    void refreshList(MatchListEvent event) {
        if (event.getType() == 1) {
            // Skips events that arrive before the views exist, and skips them while a refresh is
            // already running so fetches are not doubled.
            if (mSwipeRefreshLayout == null || mRecyclerView == null) {
                return;
            }
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }
            // Turns the spinner on by hand because calling onRefresh directly does not show it.
            // The list then scrolls to the top if it has rows.
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
            if (mListInfoItem.size() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onEmptyComponentRefreshNewRoom(MatchRoomInfo bean) {
        // Debounced like a row click. isAudio is cleared so the success path starts a matchmaker
        // room for bean, and this path checks the video permission instead of audio.
        if (AppCommon.isFastDoubleClick(800L)) return;
        MobclickAgent.onEvent(getActivity(), "END_IN_MATCH_CLICK");
        isAudio = false;
        mVideoCurrentInfo = bean;
        CallPermissonManager.checkVideoPermissonByFragment(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasNoPermisson() {
            }

            @Override
            public void hasPermisson() {
                onRequestAudioLivePermissionsSuccess();
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
            }
        });
    }

    @Override
    public void onEmptyComponentClickUserInfo(UserListDataBean bean) {
        // Normal users open the girl_detail page and all other user types open user_detail, both
        // with the tapped user's id as a query.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            String route = "duochat://userInfo/girl_detail_activity?id=" + bean.getId();
            RouterUtil.openActivityByRouter(getActivity(), route);
        } else {
            String route = "duochat://userInfo/user_detail_activity?id=" + bean.getId();
            RouterUtil.openActivityByRouter(getActivity(), route);
        }
    }

    @Override
    public void onEmptyComponentLeaveBack() {

    }

    @Override
    public void onEmptyComponentClickExclusive(String url) {
    }

    @Override
    public void onEmptyComponentClickKitOutReport(String url) {
    }

    @Override
    public void onEmptyComponentClickError() {
        // A retry from the failed view restarts paging at page 1.
        mPage = 1;
        mPresenter.fetchRoomList(mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMatchAudioAdapter != null) {
            // Lets the adapter release its own resources when the fragment is destroyed.
            mMatchAudioAdapter.onRecycle();
        }
    }

    /**
     * Static and holding the fragment weakly, so a pending post does not keep a destroyed fragment
     * alive. It removes the footer and sets mPage to 1 before fetching, so the reply resets the
     * list in refreshListRoom.
     */
    private static class RefreshRunnable implements Runnable {
        WeakReference<MatchAudioFragment> mMatchListViewReference;

        public RefreshRunnable(MatchAudioFragment instance) {
            mMatchListViewReference = new WeakReference<MatchAudioFragment>(instance);
        }

        @Override
        public void run() {
            if (mMatchListViewReference != null) {
                MatchAudioFragment instance = mMatchListViewReference.get();
                if (instance == null) {
                    return;
                }
                instance.mMatchAudioAdapter.removeAllFooterView();
                instance.mPage = 1;
                instance.mPresenter.fetchRoomList(1);
            }
        }
    }

    /**
     * Fetches whatever page mPage holds at run time. That value is advanced only by
     * refreshListRoom.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<MatchAudioFragment> mMatchListViewReference;

        public LoadRunnable(MatchAudioFragment instance) {
            mMatchListViewReference = new WeakReference<MatchAudioFragment>(instance);
        }

        @Override
        public void run() {
            MatchAudioFragment instance = mMatchListViewReference.get();
            if (instance == null) {
                return;
            }
            instance.mPresenter.fetchRoomList(instance.mPage);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
