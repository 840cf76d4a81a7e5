/*
 * Lists one group's members page by page, lets the user tick members, and removes the ticked set
 * through the presenter. Loading shares one page counter across the first fetch, retry, refresh
 * and load-more; onRefreshList replaces the rows on page 1 and appends them otherwise. The commit
 * button is enabled only while the selection is non-empty. After a successful delete, the removed
 * rows are dropped locally, the empty view is shown if nothing is left, and a
 * GroupMemberUpdateEvent is posted so other screens can reload.
 */
package com.garsatix.chatim.group;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.group.adapter.GroupMemberInfoAdapter;
import com.garsatix.chatim.group.iview.IGroupManagerView;
import com.garsatix.chatim.group.presenter.GroupManagerPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.event.GroupMemberUpdateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GroupMemberDeleteActivity extends BaseActivity<GroupManagerPresenter> implements IGroupManagerView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private EmptyDefaultView mEmptyView;
    private GroupMemberInfoAdapter mGroupMemberAdapter;
    /**
     * The same list instance is given to the adapter; clearing or pruning it here changes what the
     * adapter displays once notified.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();
    /**
     * Ticked ids as decimal strings, so remove(String) matches by equals rather than being taken
     * as an index.
     */
    private ArrayList<String> memberIds = new ArrayList<>();
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * Page to request next: 1 at start, bumped after each response, so the third response leaves
     * it at 4.
     */
    private int page = 1;

    private String mGroupId;

    /**
     * Inflated with a null parent, so its layout params come from the adapter's footer container.
     */
    private View footView;
    private TextView btnCommitView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_member_delete;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder title) {
        mGroupId = getParamsFromActivity("id", "");
        title.setMiddleTitleText("移出成员")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.member_list_view);
        btnCommitView = (TextView) findViewById(R.id.btn_remove_all);
        initFootView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(GroupMemberDeleteActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mGroupMemberAdapter = new GroupMemberInfoAdapter(R.layout.item_member_info, groupMemberInfoList);
        // This footer stays until RefreshRunnable calls removeAllFooterView.
        mGroupMemberAdapter.setFooterView(footView);
        mGroupMemberAdapter.setViewType(1);
        mRecyclerView.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.openLoadAnimation();
        mGroupMemberAdapter.setOnLoadMoreListener(GroupMemberDeleteActivity.this);

        mEmptyView = new EmptyDefaultView(GroupMemberDeleteActivity.this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Back to page 1 so the retry's response clears rather than appends.
                page = 1;
                mPresenter.fetchMemberList(page, mGroupId);

            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);

        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberInfoAdapter.GroupMemberAdapterLisenter() {

            @Override
            public void onClickItem(GroupMemberInfo groupMemberInfo) {
                // A tap toggles membership: ticking id 7 adds "7", ticking it again removes it.
                if (!memberIds.contains(groupMemberInfo.getMemberinfo().getId() + "")) {
                    memberIds.add(groupMemberInfo.getMemberinfo().getId() + "");
                } else {
                    memberIds.remove(groupMemberInfo.getMemberinfo().getId() + "");
                }

                // Keeps the commit button enabled exactly while at least one member is ticked.
                if (memberIds.size() == 0){
                    btnCommitView.setEnabled(false);
                }else{
                    btnCommitView.setEnabled(true);
                }

            }

            @Override
            public void onClickMore(GroupMemberInfo groupMemberInfo) {

            }
        });


        // The first fetch uses page 1, which onRefreshList treats as a full replace.
        mPresenter.fetchMemberList(page, mGroupId);

        btnCommitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delMembers();
            }
        });
    }

    private void initFootView() {
        footView = LayoutInflater.from(GroupMemberDeleteActivity.this).inflate(R.layout.foot_group_member, null);
    }


    private void delMembers() {
        // memberIds is left intact until onDelSuccess, which uses it to find the rows to drop.
        mPresenter.delMembers(mGroupId, memberIds, false);
    }

    @Override
    public void onRefresh() {
        // Posting to the current thread's looper delays the refetch until the current callback
        // finishes.
        new Handler().post(mRefreshRunnable);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onRefreshList(List<GroupMemberInfo> groupRankBeanList, Boolean isHaveMore, int count) {
        // A page-1 response replaces the rows, and an empty first page shows the no-members
        // message.
        if (page == 1) {
            groupMemberInfoList.clear();
            if (groupRankBeanList != null && groupRankBeanList.size() == 0) {
                mEmptyView.showEmpty(4, "暂无群组成员");
            }
        }


        // Incremented before the rows are added, so the next load-more asks for the following
        // page.
        page++;
        mGroupMemberAdapter.addData(groupRankBeanList);

        // A page with no rows or a true isHaveMore ends load-more via loadMoreEnd(true); any other
        // page calls loadMoreComplete.
        if (groupRankBeanList.size() == 0 || isHaveMore) {
            mGroupMemberAdapter.loadMoreEnd(true);
        } else {
            mGroupMemberAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String msg, int status) {
        super.showNetError(msg, status);
        // The error text lands in the empty view, whose retry hook resets to page 1.
        mEmptyView.showError(4, msg);
    }

    @Override
    public void onDelSuccess(boolean b) {
        // Iterator removal avoids ConcurrentModificationException while pruning in place.
        ListIterator<GroupMemberInfo> iterator = groupMemberInfoList.listIterator();
        while (iterator.hasNext()) {
            GroupMemberInfo groupMemberInfo = iterator.next();
            if (memberIds.contains(groupMemberInfo.getMemberinfo().getId() + "")) {
                iterator.remove();
            }
        }
        memberIds.clear();
        mGroupMemberAdapter.notifyDataSetChanged();

        // The selection was just cleared, so the button is disabled to match the rule kept in
        // onClickItem.
        btnCommitView.setEnabled(false);

        // Deleting the last members leaves no rows, so the empty view is shown again without a new
        // fetch.
        if (groupMemberInfoList != null && groupMemberInfoList.size() == 0) {
            mEmptyView.showEmpty(4, "暂无群组成员");
        }

        // Posted after the local update, so subscribers reload only once the delete has been
        // applied here.
        EventBusUtil.postEventByEventBus(new GroupMemberUpdateEvent(), "GroupMemberUpdateEvent");
        ToastUtil.showLongToast("删除成功");
    }

    /**
     * Static with a weak reference, so a queued post does not pin the activity; if it has been
     * collected, run exits.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupMemberDeleteActivity> mGroupManagerActivity;

        public LoadRunnable(GroupMemberDeleteActivity groupManagerActivity) {
            mGroupManagerActivity = new WeakReference<>(groupManagerActivity);
        }

        @Override
        public void run() {
            GroupMemberDeleteActivity activity = mGroupManagerActivity.get();
            if (activity == null) {
                return;
            }
            // Uses whatever page holds when the task runs, which onRefreshList has already
            // advanced.
            activity.mPresenter.fetchMemberList(activity.page, activity.mGroupId);
        }
    }

    static class RefreshRunnable implements Runnable {
        WeakReference<GroupMemberDeleteActivity> mGroupManagerActivity;

        public RefreshRunnable(GroupMemberDeleteActivity groupManagerActivity) {
            mGroupManagerActivity = new WeakReference<>(groupManagerActivity);
        }

        @Override
        public void run() {

            if (mGroupManagerActivity != null) {
                GroupMemberDeleteActivity activity = mGroupManagerActivity.get();
                if (activity == null) {
                    return;
                }
                // Resets paging and removes all footers, including footView, before refetching
                // from page 1.
                activity.page = 1;
                activity.mGroupMemberAdapter.removeAllFooterView();
                activity.mPresenter.fetchMemberList(activity.page, activity.mGroupId);
            }
        }
    }
}
