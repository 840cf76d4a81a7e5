/*
 * Shows a paged list of one group's members, lets the user toggle members into a selection, and
 * deletes that selection through the presenter. Fetches go through
 * GroupManagerPresenter.fetchMemberList, and the results come back through onRefreshList, which
 * either replaces or appends rows depending on the shared page counter. The right title button
 * sends memberIds to the presenter, and onDelSuccess then drops those rows locally. Retry, refresh
 * and load-more all reuse the same page field, so each path must set it before fetching.
 */
package com.garsatix.chatim.group;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.group.adapter.GroupMemberAdapter;
import com.garsatix.chatim.group.iview.IGroupManagerView;
import com.garsatix.chatim.group.presenter.GroupManagerPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.group.GroupMemberInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GroupManagerActivity extends BaseActivity<GroupManagerPresenter> implements IGroupManagerView,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView mRecyclerView;
    private EmptyDefaultView mEmptyView;
    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * Backing list handed to the adapter at construction; onRefreshList clears it on page 1 and
     * onDelSuccess prunes it, relying on the adapter showing this same list.
     */
    private List<GroupMemberInfo> groupMemberInfoList = new ArrayList<>();
    /**
     * Selected member ids, stored as decimal strings so contains and remove compare by equals, and
     * remove resolves to remove(Object) rather than remove(int index).
     */
    private ArrayList<String> memberIds = new ArrayList<>();
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    
    /**
     * Next page to request: starts at 1 and grows by one after every response, so after the first
     * page arrives a load-more asks for page 2.
     */
    private int page = 1;

    private String mGroupId;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                delMembers();
                break;
        }
    }
    @Override
    public void initToolBar(TitleBuilder title) {
        // The group id read here is reused by every fetch and delete in this screen.
        mGroupId = getParamsFromActivity("id", "");
        title.setMiddleTitleText("群成员管理")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setRightText("删除")
                .setRightTextColor(Color.parseColor("#F70E0E"));
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mPresenter.initActionSheetBeanList();

        mRecyclerView = findViewById(R.id.members_recyler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(GroupManagerActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mGroupMemberAdapter=new GroupMemberAdapter(R.layout.item_group_member,groupMemberInfoList);
        mRecyclerView.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.openLoadAnimation();
        mGroupMemberAdapter.setOnLoadMoreListener(GroupManagerActivity.this);

        mEmptyView = new EmptyDefaultView(GroupManagerActivity.this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Resetting to 1 makes the response take the page-1 branch, which clears the list
                // instead of appending to stale rows.
                page = 1;
                mPresenter.fetchMemberList(page,mGroupId);
            }
        });
        mGroupMemberAdapter.setEmptyView(mEmptyView);

        mGroupMemberAdapter.setGroupMemberAdapterLisenter(new GroupMemberAdapter.GroupMemberAdapterLisenter() {
            @Override
            public void onClickItem(GroupMemberInfo groupMemberInfo) {
                // Tapping a row toggles it: the first tap on id 42 adds "42", a second tap removes
                // it again.
                if (!memberIds.contains(groupMemberInfo.getMemberinfo().getId()+"")){
                    memberIds.add(groupMemberInfo.getMemberinfo().getId()+"");
                }else{
                    memberIds.remove(groupMemberInfo.getMemberinfo().getId()+"");
                }
            }
        });


        mPresenter.fetchMemberList(page,mGroupId);
    }

    private void delMembers() {
        // The selection is not cleared here; onDelSuccess still needs it to know which rows to
        // drop.
        mPresenter.delMembers(mGroupId,memberIds,false);
    }
    @Override
    public void onRefresh() {
        // Posting to the current thread's looper delays the fetch until the current callback has
        // returned.
        new Handler().post(mRefreshRunnable);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onRefreshList(List<GroupMemberInfo> groupRankBeanList, Boolean isHaveMore,int count) {
        // A page-1 response replaces the rows; if it is also empty, the empty view shows the
        // no-members message.
        if (page == 1) {
            groupMemberInfoList.clear();
            if (groupRankBeanList!=null && groupRankBeanList.size() == 0) {
                mEmptyView.showEmpty(4,"暂无群组成员");
            }
        }
        // Incremented before the rows are added, so the next load-more request uses the following
        // page number.
        page ++;
        mGroupMemberAdapter.addData(groupRankBeanList);
        // An empty page or a true isHaveMore both end loading via loadMoreEnd(true); any other
        // response calls loadMoreComplete.
        if (groupRankBeanList.size() == 0 || isHaveMore){
            mGroupMemberAdapter.loadMoreEnd(true);
        }else{
            mGroupMemberAdapter.loadMoreComplete();
        }
    }
    @Override
    public void showNetError(String msg, int status) {
        super.showNetError(msg, status);
        // Errors go to the empty view, whose retry button routes back to onErrorClickRefresh.
        mEmptyView.showError(4,msg);
    }

    @Override
    public void onDelSuccess(boolean b) {
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        ListIterator<GroupMemberInfo> iterator = groupMemberInfoList.listIterator();
        while (iterator.hasNext()) {
            GroupMemberInfo groupMemberInfo = iterator.next();
            if (memberIds.contains(groupMemberInfo.getMemberinfo().getId()+"")) {
               iterator.remove();
            }
        }
        memberIds.clear();
        // A full refresh is used because the removed rows can sit at arbitrary positions.
        mGroupMemberAdapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
    }

    /**
     * Static and holding only a weak reference, so a pending post does not keep the activity
     * alive; if the activity is gone, run does nothing.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<GroupManagerActivity> mGroupManagerActivity;
        public LoadRunnable(GroupManagerActivity groupManagerActivity) {
           mGroupManagerActivity = new WeakReference<>(groupManagerActivity);
        }
        @Override
        public void run() {
            GroupManagerActivity activity = mGroupManagerActivity.get();
            if (activity == null) {
                return;
            }
            // Reads page when the task runs, not when it was posted.
            activity.mPresenter.fetchMemberList(activity.page,activity.mGroupId);
        }
    }

    static class RefreshRunnable implements Runnable {
        WeakReference<GroupManagerActivity> mGroupManagerActivity;
        public RefreshRunnable(GroupManagerActivity groupManagerActivity) {
            mGroupManagerActivity = new WeakReference<>(groupManagerActivity);
        }
        @Override
        public void run() {

            if (mGroupManagerActivity != null) {
                GroupManagerActivity activity = mGroupManagerActivity.get();
                if (activity == null) {
                    return;
                }
                // Resets paging and drops footers before refetching, so the response replaces the
                // list from page 1.
                activity.page=1;
                activity.mGroupMemberAdapter.removeAllFooterView();
                activity.mPresenter.fetchMemberList(activity.page,activity.mGroupId);
            }
        }
    }
}
