/*
 * Shows a paged list of one group's members, with pull-to-refresh, load-more and a retry button on
 * the empty view. The presenter fetches a page and calls back onRefreshList or showNetError, and
 * the shared page counter tells those callbacks whether the result is the first page or a later
 * one. Refresh, retry and load-more all call fetchMemberList with the current page. Tapping a
 * member opens a detail screen only when the current user is in the group. A GroupChatFinishEvent
 * closes the screen.
 */
package com.garsatix.chatim.group;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.group.adapter.GroupMemberAdapter;
import com.garsatix.chatim.group.iview.IGroupMemberListView;
import com.garsatix.chatim.group.presenter.GroupMemberListPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.event.GroupChatFinishEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GroupMemberListActivity extends BaseActivity<GroupMemberListPresenter> implements IGroupMemberListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private String            mGroupId;
    private RecyclerView      mRecyclerView;
    private GroupMemberAdapter mGroupMemberAdapter;
    private EmptyDefaultView  mEmptyView;

    /**
     * Backing list handed to the adapter, so adapter.addData appends here and clearing it on page
     * 1 empties the shown rows.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();
    // 刷新
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    /**
     * The load and refresh runnables are built once and reposted on each request.
     */
    private final LoadRunnable mLoadRunnable       = new LoadRunnable(this);
    /**
     * Next page to request, starting at 1; it grows by one per delivered page and is reset to 1 by
     * refresh or retry.
     */
    private int               page                   = 1;

    private String memberCount;

    /**
     * Read once in initUiAndListener, so joining or leaving while this screen is open does not
     * change click behaviour.
     */
    private boolean isJoin = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton which) {
        switch (which) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder t) {
        // Both extras default to empty strings; with an empty count the title shows zero members.
        mGroupId = getParamsFromActivity("id", "");
        memberCount = getParamsFromActivity("count", "");
        if (StringUtils.isNotEmpty(memberCount)) {
            t.setMiddleTitleText("群成员列表(" + memberCount + "人)")
                    .setLeftDrawable(R.mipmap.icon_title_back_black);
        } else {
            t.setMiddleTitleText("群成员列表(0人)")
                    .setLeftDrawable(R.mipmap.icon_title_back_black);
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.member_list_view);
        // Needs mGroupId, which initToolBar sets, so it depends on that having run first.
        isJoin = GroupManager.getInstance().isGroupById(mGroupId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mGroupMemberAdapter = new GroupMemberAdapter(R.layout.item_member_list, groupMemberInfoList);
        // View type 1 makes the adapter use the member-list layout and plain click forwarding
        // rather than selection toggling.
        mGroupMemberAdapter.setViewType(1);
        mRecyclerView.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.openLoadAnimation();
        mGroupMemberAdapter.setOnLoadMoreListener(this);
        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {

                // Retry restarts from page 1 so onRefreshList clears any stale rows before adding.
                page = 1;
                mPresenter.fetchMemberList(page, mGroupId);
            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);
        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberAdapter.GroupMemberAdapterLisenter() {
            @Override
            public void onClickItem(GroupMemberInfo info) {
                // A join type of 0 opens the user detail route with the member's join id; any
                // other value opens the other detail route, which also carries the group id.
                if (isJoin) {
                    if (info.getMemberinfo().getJoin_type() == 0) {
                        String url = "duochat://userInfo/user_detail_activity?id=" + info.getMemberinfo().getJoin_id();
                        RouterUtil.openActivityByRouter(GroupMemberListActivity.this, url);
                    } else {
                        String url = "duochat://userInfo/girl_detail_activity?id=" + info.getMemberinfo().getJoin_id()
                                + "&group_id=" + mGroupId;
                        RouterUtil.openActivityByRouter(GroupMemberListActivity.this, url);
                    }
                } else {
                    ToastUtil.showLongToast("您还未加入群组");
                }
            }
        });
        // Initial load; page is still 1 here.
        mPresenter.fetchMemberList(page, mGroupId);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 请求 刷新
        new Handler().post(mRefreshRunnable);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posting defers the fetch until after the adapter's current callback returns;
        // LoadRunnable reads page when it runs.
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onRefreshList(List<GroupMemberInfo> mListData, Boolean isFull, int member_count) {
        // Page 1 means a fresh load, so existing rows are dropped first. If the first page is
        // empty, the empty view shows its message.
        if (page == 1) {
            groupMemberInfoList.clear();
            // 空页面
            if (mListData.size() == 0) {
                mEmptyView.showEmpty(4, "暂无群组成员");
            }
        }
        // Incremented before adding, so after page 1 delivers rows the next load-more asks for
        // page 2.
        page = page + 1;
        mGroupMemberAdapter.addData(mListData);
        //底部加载更多
        if (mListData.size() == 0 || isFull) {
            // An empty page or isFull ends paging and shows the end footer; otherwise the footer
            // goes back to ready for the next scroll.
            mGroupMemberAdapter.loadMoreEnd(true);
        } else {
            //加载完成
            mGroupMemberAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRemoveBlackSuccess(String blackJid, String dealJid) {

    }

    @Override
    public void showNetError(String msg, int state) {
        super.showNetError(msg, state);
        // A failed later page marks the load-more footer as failed. Other errors appear in the
        // empty view, whose retry handler restarts from page 1.
        if (page > 1) {
            // page > 1 means a page already loaded, so only the footer shows failure and the list
            // stays.
            mGroupMemberAdapter.loadMoreFail();
        } else {
            mEmptyView.showError(4, msg);
        }
    }

    /**
     * Holds the activity weakly so a pending post does not keep a finished activity alive; if it
     * has been collected the run does nothing.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupMemberListActivity> mGroupManagerActivity;

        public LoadRunnable(GroupMemberListActivity activity) {
            mGroupManagerActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            GroupMemberListActivity activity = mGroupManagerActivity.get();
            if (activity == null) {
                return;
            }
            activity.mPresenter.fetchMemberList(activity.page, activity.mGroupId);
        }
    }

    /**
     * Resets paging to page 1 and removes footer views before fetching, so the reloaded list
     * starts clean.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<GroupMemberListActivity> mGroupManagerActivity;

        public RefreshRunnable(GroupMemberListActivity activity) {
            mGroupManagerActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mGroupManagerActivity != null) {
                GroupMemberListActivity activity = mGroupManagerActivity.get();
                if (activity == null) {
                    return;
                }
                activity.page = 1;
                activity.mGroupMemberAdapter.removeAllFooterView();
                activity.mPresenter.fetchMemberList(activity.page, activity.mGroupId);
            }
        }
    }

    /**
     * 群组解散
     */
    @Subscriber(tag = "GroupChatFinishEvent")
    private void finishGroup(GroupChatFinishEvent groupChatFinishEvent) {
        // Closes this screen on any event with this tag; the event's contents are not checked.
        finish();
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this activity in to the event bus that delivers finishGroup.
        return true;
    }

}
